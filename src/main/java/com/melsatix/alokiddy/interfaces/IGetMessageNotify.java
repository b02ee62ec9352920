/*
 * Service listener that adds a success callback delivering a list of MessageNotify items.
 */
package com.melsatix.alokiddy.interfaces;

import com.melsatix.alokiddy.model.MessageNotify;
import com.melsatix.alokiddy.services.IServiceListener;

import java.util.List;

public interface IGetMessageNotify extends IServiceListener {
    void onSuccess(List<MessageNotify> response);
}
