/*
 * Factory whose createModel returns a new ThreadLocalRandomProvider on every call.
 */
package com.netease.ncg.hex;

public class ModelFactory extends BaseModelFactory {

        @Override
        public DispatcherBase createModel() {
            return new ThreadLocalRandomProvider();
        }
    }
