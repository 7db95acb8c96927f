package com.netease.ncg.hex;

/**
 * The answer of the games API (GET /api/v2/games/{code}) as GameInfoRequest reads it: a GameInfo.
 */
public class GameInfoResponse extends GameInfo {
}
