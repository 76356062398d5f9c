/*
 * Wraps the list of temporary key entries kept in the field data.
 */
package com.jaltario.vsmartlock.updatetempkey;

import java.util.List;

public class TempKeyDataUpdate {
    private List<TempKeyDataObject> data;

    public List<TempKeyDataObject> getData() {
        return data;
    }
}
