/*
 * Declares no fields or methods; only the type name exists.
 */
package com.melvolin.main;

public final class MainConstants {
}
