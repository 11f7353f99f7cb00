package com.google.android.gms.b;

/**
 * One mixing step of this package: each call rewrites the state its implementation is bound to.
 */
interface h {
    void ᵔʿ(byte[] data, byte[] keyBuffers);
}
