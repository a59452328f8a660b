/*
 * Empty package-private class with no fields or methods.
 */
package com.google.android.gms.b;

final class dh {
}
