package com.netease.ncg.hex;

/**
 * The application-wide component held by CloudGameApplication.component; nothing is bound through
 * it yet.
 */
public interface AppComponent {
}
