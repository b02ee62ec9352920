/*
 * Service listener extended with a success callback that receives a ResponsePostScore.
 */
package com.melsatix.alokiddy.interfaces;

import com.melsatix.alokiddy.model.ResponsePostScore;
import com.melsatix.alokiddy.services.IServiceListener;

public interface IPostScore extends IServiceListener {
    void onSuccess(ResponsePostScore response);
}
