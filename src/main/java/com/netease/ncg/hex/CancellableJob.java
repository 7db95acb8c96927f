/*
 * Job that also exposes a CancellationException through a single getter.
 */
package com.netease.ncg.hex;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends Job {
    
    CancellationException getCancellationException();
}
