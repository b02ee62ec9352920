/*
 * Error callback shared by the services' listener interfaces; it receives a text message.
 */
package com.melsatix.alokiddy.services;

public interface IServiceListener {
    void onError(String message);
}
