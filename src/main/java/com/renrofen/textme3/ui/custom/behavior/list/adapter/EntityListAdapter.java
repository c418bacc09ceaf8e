/*
 * Backs a RecyclerView with a greenDAO LazyList, copied into an ArrayList of results that
 * getItemCount and subclasses read. Filtering matches each item's upper-cased toString against the
 * upper-cased constraint. ListFilter builds a new list on a worker thread, and publishResults
 * installs it as results. refresh copies the source into results again and notifies the view, and
 * setSource replaces the source and recopies it.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter;

import android.util.Log;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;

public abstract class EntityListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private static final String TAG = "com.renrofen.textme3.ui.custom.behavior.list.adapter.e";

    private LazyList<T> dataSource;
    /**
     * The rows currently shown: a full copy of dataSource, or the last published filter result.
     */
    protected ArrayList<T> results;

    /**
     * False when built with a null source or given null results; getItemCount then reports 0.
     */
    protected boolean hasData;
    private ListFilter listFilter;
    /**
     * Constraint of the previous filtering run, used to decide whether the next run can narrow the
     * current results instead of scanning the whole source.
     */
    private String lastFilter;

    public EntityListAdapter(LazyList<T> dataSource) {
        this.dataSource = dataSource;
        this.results = new ArrayList<>();

        if (dataSource != null) {
            for (T item : dataSource) {
                results.add(item);
            }
        }

        hasData = dataSource != null;
        listFilter = new ListFilter();
    }

    public void setSource(LazyList<T> newSource) {
        // Passing the same source object again does nothing, so changes inside it are picked up
        // only through refresh.
        if (newSource != this.dataSource) {
            this.dataSource = newSource;
            if (results == null) {
                results = new ArrayList<>();
            }
            results.clear();
            for (T item : this.dataSource) {
                this.results.add(item);
            }
            hasData = newSource != null;
        }
    }

    private void setResults(ArrayList<T> results) {
        // Only the reference is swapped; this method does not notify the RecyclerView.
        if (results != this.results) {
            Log.d(TAG, "Set new result list");
            this.results = results;
            hasData = results != null;
        }
    }

    @Override
    public int getItemCount() {
        if (hasData) {
            if (results != null) {
                return results.size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public ArrayList<T> getResults() {
        return results;
    }

    public LazyList<T> getDataSource() {
        return dataSource;
    }

    @Override
    public Filter getFilter() {
        return listFilter;
    }

    /***
     * Call to update data if some changes are performed under the dataset. Data won't be updtated until this call is not performed.
     */
    public void refresh() {

        if (results == null) {
            return;
        }

        // The old size bounds the item-change notifications below; with 5 old rows, positions 0 to
        // 3 are notified.
        int currentSize = results.size();
        results.clear();
        if (dataSource != null) {
            for (T item : dataSource) {
                results.add(item);
            }
        }

        notifyDataSetChanged();

        for (int i = 0; i < currentSize - 1; i++) {
            notifyItemChanged(i);
        }
    }

    public class ListFilter extends Filter {

        private final String tag = ListFilter.class.getName();

        public ListFilter() {

        }

        @Override
        protected FilterResults performFiltering(CharSequence filterString) {

            FilterResults result = new FilterResults();

            // Non-empty constraint: collect the matching items
            if (filterString != null && filterString.length() != 0) {

                ArrayList<T> filtered = new ArrayList<>();

                // Any item containing the longer text also contains the old text, so only the
                // current results are scanned. With last text an, new text ann searches the
                // results, while bn searches the whole source.
                if (lastFilter != null && filterString.toString().length() > lastFilter.length()
                        && filterString.toString().toUpperCase().contains(lastFilter.toUpperCase())) {
                    // Filtering from list and not DataSource
                    for (T item : results) {
                        if (item.toString().toUpperCase().contains(filterString.toString().toUpperCase())) {
                            // Filtering from list and not DataSource
                            filtered.add(item);
                        }
                    }
                } else {
                    for (T item : dataSource) {
                        if (item.toString().toUpperCase().contains(filterString.toString().toUpperCase())) {
                            filtered.add(item);
                        }
                    }
                }

                result.values = filtered;
                result.count = filtered.size();

            } else {
                // A null constraint also lands here, but leaves lastFilter as it was.
                Log.d(tag, "Filter null or empty");
                // An empty constraint copies the whole source into a new list and publishes that
                // list.
                ArrayList<T> all = new ArrayList<>();
                for (T item : dataSource) {
                    all.add(item);
                }
                result.values = all;
                result.count = all.size();
            }

            // An empty constraint is stored too, so the next non-empty text narrows from the
            // published full list.
            if (filterString != null) {
                lastFilter = filterString.toString();
            }

            return result;

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence filterString, FilterResults results) {
            Log.d(tag, "publishResults count:" + results.count);
            // Runs on the main thread; the published list replaces results outright, so a later
            // narrowing run scans this list.
            setResults((ArrayList<T>) results.values);
        }

    }

}
