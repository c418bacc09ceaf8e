/*
 * Collects the DataTable rows of one contact and hands them all, in insertion order, to a single
 * RawContactOperations.
 */
package com.renrofen.android.sdk.model.contact.datatable;

import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the DataTables of a Contact and updates them all at once
 */
public class DataTableList {

    protected List<DataTable> mDataTables;

    public void addDataTable(DataTable dataTable) {
        // The list is created lazily, so a list with nothing added stays null and updateAll then
        // does nothing.
        if (mDataTables == null) {
            mDataTables = new ArrayList<>();
        }
        mDataTables.add(dataTable);
    }

    public void updateAll(RawContactOperations contactOp) {
        if (mDataTables != null) {
            for (DataTable dataTable : mDataTables) {
                // The returned operations object is ignored; every table receives the same
                // contactOp.
                dataTable.update(contactOp);
            }
        }
    }

    @Override
    public String toString() {
        return (mDataTables != null ? mDataTables.toString() : "DataTables are null");
    }
}
