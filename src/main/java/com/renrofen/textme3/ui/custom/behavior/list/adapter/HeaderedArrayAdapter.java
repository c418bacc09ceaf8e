/*
 * Extends ArrayAdapter with first-letter section headers for rows and a bitmap LruCache sized from
 * the device memory class. The sectioned constructor indexes the item list once into letters,
 * per-position sections and section starts, exposed through a SectionIndexer. updateHeader instead
 * decides each row's header by comparing the first letters of the items shown now. Filtering goes
 * through ArrayAdapter's own filter, so the index and the shown items can differ.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.renrofen.freetone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeaderedArrayAdapter extends ArrayAdapter {

    SectionIndexer indexer;

    /**
     * Maps an upper-case first letter to its section number, numbered in order of first
     * appearance.
     */
    HashMap<String, Integer> sectionIndexMap;
    /**
     * sectionLetters lists the section labels, positionSections the section of each constructor
     * item, and sectionStarts the first item of each section.
     */
    ArrayList<String> sectionLetters;
    ArrayList<Integer> positionSections;
    ArrayList<Integer> sectionStarts;

    private boolean sectioned = false;

    /**
     * When set, the next updateHeader call hides the whole row view and clears the flag.
     */
    boolean headerHidden;
    private final LruCache<String,Bitmap> cache;

    public HeaderedArrayAdapter(Context context, int resource, List  objects) {
        super(context, resource, objects);
        final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The budget is in bytes, one sixteenth of the memory class in megabytes: a memory class
        // of 64 gives 64 * 1024 * 1024 / 16 = 4,194,304 bytes, or 4 MiB.
        final int cacheSize = 1024 * 1024 * memClass / 16;
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Each entry weighs its bitmap's byte count, so the cache limit is measured in
                // bytes.
                return bitmapSize(key,bitmap);
            }
            protected int bitmapSize(String key, Bitmap bitmap){
                return bitmap.getByteCount();
            };
        };

    }

    public HeaderedArrayAdapter(Context context, int resource, List objects, boolean sectioned) {
        this(context,resource,objects);
        this.sectioned = sectioned;

        // Letters come from each item's toString. For items Amy, bob, Al the letters are [A, B],
        // the item sections [0, 1, 0] and the starts [0, 1]; empty items get section 0.
        if (sectioned) {
            // iterate each item
            sectionIndexMap = new HashMap<>();
            sectionLetters= new ArrayList<>();
            positionSections = new ArrayList<>();
            sectionStarts = new ArrayList<>();

            // extract section letters
            for (int i = 0; i < objects.size(); i++) {
                String item = objects.get(i).toString();
                if (item.length() > 0) {
                    String startsWithChar = item.substring(0, 1).toUpperCase();
                    if (!sectionIndexMap.containsKey(startsWithChar)) {
                        sectionIndexMap.put(startsWithChar, sectionIndexMap.size());
                        sectionLetters.add(startsWithChar);
                    }
                }
            }
            // index mapping
            for (int i = 0; i < objects.size(); i++) {
                String item = objects.get(i).toString();
                if (item.length() > 0) {
                    String startsWithChar = item.substring(0, 1).toUpperCase();
                    if (sectionIndexMap.containsKey(startsWithChar)) {
                        positionSections.add(sectionIndexMap.get(startsWithChar));
                    } else {
                        positionSections.add(0);
                    }
                } else {
                    positionSections.add(0);
                }
            }

            // Pre-fill section starts
            for (int i = 0; i < sectionIndexMap.size(); i++) {
                sectionStarts.add(0);
            }
            // Find all section starts
            for (int i = 0; i < sectionIndexMap.size(); i++) {
                for (int j = 0; j < objects.size(); j++) {
                    if (positionSections.get(j) == i) {
                        sectionStarts.set(i, j);
                        break;
                    }
                }
            }

            // The indexer reads the lists built above, so it answers for the constructor list only
            // and throws for a position or section outside those lists.
            indexer = new SectionIndexer() {
                @Override
                public Object[] getSections() {
                    return sectionLetters.toArray();
                }

                @Override
                public int getPositionForSection(int sectionIndex) {
                    return sectionStarts.get(sectionIndex);
                }

                @Override
                public int getSectionForPosition(int position) {
                    return positionSections.get(position);
                }
            };

        }
    }

    protected void updateHeader(View view, int position) {

        // Only sectioned adapters draw headers.
        if (!sectioned) {
            return;
        }

        if (view != null) {
            if (headerHidden) {
                view.setVisibility(View.GONE);
                headerHidden = false;
                return;
            }

            TextView headerTextView = (TextView) view.findViewById(R.id.header_text);
            View separator = view.findViewById(R.id.header_separator);
            // The letter is read from the items shown now, which a filter or an added item makes
            // differ from the list the index was built from.
            String letter = sectionLetter(position);
            // Walks back until an earlier item with the same letter is found; if none is, this row
            // starts its group. For items Amy, Al, Bo, row 1 finds Amy and hides its header, while
            // row 2 passes both A rows, reaches -1 and shows B. Each call takes up to position
            // steps.
            int earlier = position - 1;
            while (earlier >= 0 && !letter.equals(sectionLetter(earlier))) {
                earlier--;
            }

            if (earlier < 0) {
                headerTextView.setText(letter);
                headerTextView.setVisibility(View.VISIBLE);
                // Every group not at the top of the list gets a separator above its letter.
                if (position > 0) {
                    separator.setVisibility(View.VISIBLE);
                } else {
                    separator.setVisibility(View.GONE);
                }
            } else {
                headerTextView.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reads the item shown now at position and returns its upper-case first character, or an empty
     * string when its toString is empty.
     */
    private String sectionLetter(int position) {
        String item = getItem(position).toString();
        return item.length() > 0 ? item.substring(0, 1).toUpperCase() : "";
    }

    /**
     * Filters through ArrayAdapter's own filter; the section maps stay as built from the
     * constructor list, and updateHeader reads the rows the filter leaves.
     */
    public void applyFilter(final String filter) {
        // ArrayAdapter's filter runs on a worker thread and notifies the view itself when results
        // are published.
        getFilter().filter(filter);
    }

}
