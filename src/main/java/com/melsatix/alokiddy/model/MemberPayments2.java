/*
 * A class with no fields or methods, so an instance carries no data.
 */
package com.melsatix.alokiddy.model;

public class MemberPayments2 {
}
