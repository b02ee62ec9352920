/*
 * A BaseResponse that adds no fields or methods of its own.
 */
package com.melsatix.alokiddy.model;

public class SyncResponse extends BaseResponse {
}
