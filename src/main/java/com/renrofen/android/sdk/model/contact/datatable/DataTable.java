/*
 * Base for one row of the contacts Data table: it holds the row _ID and leaves the MIME type, and
 * how the row is written through RawContactOperations, to each subclass. Subclasses build a row
 * URI from getDataTableId and call one update method on the operations object they are given.
 */
package com.renrofen.android.sdk.model.contact.datatable;

import com.renrofen.textme3.data.local.entity.contact.operation.RawContactOperations;

/**
 * Abstract DataTable to handle methods of Contact thas is not in a limited static MIME TYPE
 * But this DataTable CAN have unique MIME TYPE specific to the APP.
 *
 * Unique in a sense we hard code your MIME TYPE
 *
 */
public abstract class DataTable {

    /**
     * _ID ID of the Data row
     */
    private int mDataTableId;

    /**
     * Constructor
     * @param dataTableId
     */
    public DataTable(int dataTableId) {
        mDataTableId = dataTableId;
    }

    /**
     * Update the dataTable on RawContactOperation then return it if ok
     * Each dataTable impl. will have differents operations
     *
     * @param contactOp
     * @return RawContactOperation if ok
     */
    public abstract RawContactOperations update(RawContactOperations contactOp);

    protected int getDataTableId() {
        return mDataTableId;
    }

    /**
     * Get the Mime Type of this DataTable
     * @return String Mime Type
     */
    public abstract String getMimeType();

    @Override
    public String toString() {
        // The leading newline puts each row on its own line when a list of tables is printed, as
        // DataTableList.toString does.
        return "\n" + getToString();
    }

    public String getToString() {
        return "{ Id = " + mDataTableId + " / MimeType = " + getMimeType() + "}";
    }

}
