/*
 * Declares an empty final class with no fields or methods.
 */
package com.example.res;

public final class EmptyResources {
}
