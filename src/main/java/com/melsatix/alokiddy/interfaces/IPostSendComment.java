/*
 * Service listener extended with a success callback carrying a ResponseCommentLive.
 */
package com.melsatix.alokiddy.interfaces;

import com.melsatix.alokiddy.model.ResponseCommentLive;
import com.melsatix.alokiddy.services.IServiceListener;

public interface IPostSendComment extends IServiceListener {
    void onSuccess(ResponseCommentLive response);
}
