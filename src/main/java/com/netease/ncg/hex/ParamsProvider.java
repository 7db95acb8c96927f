/*
 * Interface for any object that supplies a map of named parameters.
 */
package com.netease.ncg.hex;

import java.util.Map;

public interface ParamsProvider {
    Map<String, Object> getParams();
}
