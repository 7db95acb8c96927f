package com.netease.ncg.hex;

/**
 * Another name of the gift-pack service interface (GiftPackApi).
 */
public interface GiftApi extends GiftPackApi {
}
