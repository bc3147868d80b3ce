// Stand-in for the missing bug-report SDK class network.b.b: the options sheet's colours
// (a: sheet background, b: label text).
package com.instabug.library.network.b;

public final class b {
    public int a;
    public int b;
}
