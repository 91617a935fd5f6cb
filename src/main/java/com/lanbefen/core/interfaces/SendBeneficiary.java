/*
 * Declares an interface with no methods, so it serves only as a type.
 */
package com.lanbefen.core.interfaces;

public interface SendBeneficiary {
}
