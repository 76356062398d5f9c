/*
 * Turns a limit-switch error bitmask into a numbered list of readable messages. getSwitchError
 * tests each of the 32 bits and asks getErrorMessage for the string matching that bit index; the
 * Context supplies the localized resources.
 */
package com.jaltario.controller;

import android.content.Context;

import com.jaltario.rollingdoor.SwitchErrorObject;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class LimSwitchErrorCodeController {
    public static LimSwitchErrorCodeController limSwitchErrorCodeController;

    public static LimSwitchErrorCodeController getInstance() {
        if (limSwitchErrorCodeController == null) {
            limSwitchErrorCodeController = new LimSwitchErrorCodeController();
        }
        return limSwitchErrorCodeController;
    }

    /**
     * errorCode is a bit index, not a mask. Indices 0 to 7 have their own strings, and higher ones
     * get a generic string followed by the bit value 1 << errorCode; index 9 appends 512.
     */
    public String getErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case 0:
                return context.getString(R.string.lim_sw_unstable_top_signal_error_0);
            case 1:
                return context.getString(R.string.lim_sw_unstable_top_signal_error_1);
            case 2:
                return context.getString(R.string.lim_sw_unstable_top_signal_error_2);
            case 3:
                return context.getString(R.string.lim_sw_unstable_top_signal_error_3);
            case 4:
                return context.getString(R.string.lim_sw_unstable_top_signal_error_4);
            case 5:
                return context.getString(R.string.lim_sw_unstable_top_signal_error_5);
            case 6:
                return context.getString(R.string.lim_sw_unstable_top_signal_error_6);
            case 7:
                return context.getString(R.string.lim_sw_unstable_top_signal_error_7);
            default:
                return context.getString(R.string.lim_sw_unstable_top_signal_error) + (1 << errorCode);
        }
    }

    public List<SwitchErrorObject> getSwitchError(Context context, int serverErrorCode) {
        List<SwitchErrorObject> listErrorCode = new ArrayList<>();
        // Zero has no bits set, so the empty list returns right away.
        if (serverErrorCode == 0) {
            return listErrorCode;
        }
        int position = 0;
        for (int i = 0; i < 32; i++) {
            int errorCode = 1 << i;
            // Each set bit adds one entry: serverErrorCode 5 (bits 0 and 2) gives two entries with
            // codes 0 and 2.
            if ((errorCode & serverErrorCode) > 0) {
                // position counts only the set bits, giving 1-based row numbers that do not depend
                // on the bit index.
                position++;
                String message = LimSwitchErrorCodeController.getInstance().getErrorMessage(context, i);
                listErrorCode.add(new SwitchErrorObject(position, i, message));
            }
        }

        return listErrorCode;
    }
}
