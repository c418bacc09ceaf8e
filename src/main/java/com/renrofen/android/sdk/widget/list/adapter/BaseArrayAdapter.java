/*
 * ArrayAdapter base that adds three helpers: an optional alphabetical section index, header
 * binding that shows a letter on the first row of each section, and accent- and case-insensitive
 * search highlighting in the accent colour. The section index is built from the first letter of
 * each item's toString(). It also keeps a least-recently-used bitmap cache, measured in bytes, for
 * subclasses. The index is computed only in the four-argument constructor, from the list exactly
 * as passed in, so its positions match that list; headers are bound from the items shown now.
 */
package com.renrofen.android.sdk.widget.list.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.textme3.AbstractBaseApplication;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base class/utility class that can be used for ArrayAdapters, which give out
 * some utility methods, such as highlighting search and provide section header handling
 */
public class BaseArrayAdapter extends ArrayAdapter {

	HashMap<String, Integer> mSectionsMap;
	ArrayList<String> mSectionsList;
	ArrayList<Integer> mSectionForPosition;
	ArrayList<Integer> mPositionForSection;
	SectionIndexer mSectionIndexer;
	private boolean mAddSectionIndexer = false;
	/**
	 * When true, the next bindSectionHeader call hides that whole view once and resets the flag to
	 * false.
	 */
	boolean hideNext;

	private final LruCache<String, Bitmap> mBitmapCache;
	
	public BaseArrayAdapter(Context context, int layout, List objects) {
		super(context, layout, objects);

		final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

		// getMemoryClass is in megabytes, so this is one sixteenth of the app's heap limit in
		// bytes; for example, a memory class of 64 gives 4,194,304 bytes.
		final int cacheSize = 1024 * 1024 * memClass / 16; 
		mBitmapCache = new LruCache<String, Bitmap>(cacheSize) {
		    @Override
		    protected int sizeOf(String key, Bitmap bitmap) {
		        // The cache size will be measured in bytes rather than number of items.
		        return bitmap.getByteCount();
		    }
		};
		
	}
	
	public BaseArrayAdapter(Context context, int layout, List objects, boolean addSectionIndexer) {
		this(context, layout, objects);
		mAddSectionIndexer = addSectionIndexer;
		
		if(mAddSectionIndexer) {

			mSectionsMap = new HashMap<String,Integer>();

			mSectionsList = new ArrayList<String>();
			
			mSectionForPosition = new ArrayList<Integer>();
			mPositionForSection = new ArrayList<Integer>();
			
			// First pass collects the distinct upper-cased first characters in order of first
			// appearance and numbers them 0, 1, 2 and so on; for example, Anna, Bob, alex give A=0
			// and B=1. Empty names add no section.
			for(int i=0;i<objects.size();i++) {
				
				String name = objects.get(i).toString();
				if(name.length()>0) {
					String ch = name.substring(0, 1);
					ch = ch.toUpperCase();
				
					if(!mSectionsMap.containsKey(ch)) {
						mSectionsMap.put(ch, mSectionsMap.size());
						mSectionsList.add(ch);
					}
					
				}
				
			}
			
			// Second pass stores one section number per item, so mSectionForPosition lines up with
			// adapter positions. Empty names fall back to section 0. For Anna, Bob, alex this
			// gives [0, 1, 0].
			for(int i=0;i<objects.size();i++) {
				
				String name = objects.get(i).toString();
				if(name.length()>0) {
					String ch = name.substring(0, 1);
					ch = ch.toUpperCase();
					
					if(mSectionsMap.containsKey(ch)) {
						mSectionForPosition.add(mSectionsMap.get(ch));
					} else {
						mSectionForPosition.add(0);
					}
				} else {
					mSectionForPosition.add(0);
				}
				
			}
			
			for(int i=0;i<mSectionsMap.size();i++)
				mPositionForSection.add(0);
			
			// For each section, records the first position with that section, found by a linear
			// scan; [0, 1, 0] gives [0, 1]. The cost is sections times items.
			for(int i=0;i<mSectionsMap.size();i++) {
				
				for(int j=0;j<objects.size();j++) {
					
					Integer sectionForPosition = mSectionForPosition.get(j);
					
					// Comparing an Integer with an int unboxes it, so this compares values, not
					// references.
					if(sectionForPosition == i) {
						
						mPositionForSection.set(i, j);
						break;
					}
				}
				
			}
			
			// Wraps the three lists. It exists only when the flag was true.
			mSectionIndexer = new SectionIndexer() {

				public Object[] getSections() {
					return mSectionsList.toArray();
				}

				public int getPositionForSection(int sectionIndex) {
					return mPositionForSection.get(sectionIndex);
				}

				public int getSectionForPosition(int position) {
					return mSectionForPosition.get(position);
				}
			};
			
		}
		
	}
	
	protected void bindSectionHeader(View view, int position) {
		
		if (mAddSectionIndexer && view != null) {
			
			if (hideNext) {
				// Hide header of current item;
				view.setVisibility(View.GONE);
				hideNext = false;
			} else {
				final TextView sectionView = (TextView) view.findViewById(R.id.header_text);
				final View sectionSeparator = view.findViewById(R.id.header_separator);

				// The letter is read from the items shown now, which a filter or an added item makes
				// differ from the list the index was built from.
				final String title = sectionLetter(position);
				int earlier = position - 1;
				while (earlier >= 0 && !title.equals(sectionLetter(earlier))) {
					earlier--;
				}
				// Only the first row of a section shows the letter; later rows hide the header and
				// separator, so each letter appears once.
				if (earlier < 0) {
					sectionView.setText(title);
					sectionView.setVisibility(View.VISIBLE);

					// Separates sections on alphabetical view.
					sectionSeparator.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
				} else {
					sectionView.setVisibility(View.GONE);
					sectionSeparator.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private String sectionLetter(int position) {
		String name = getItem(position).toString();
		return name.length() > 0 ? name.substring(0, 1).toUpperCase() : "";
	}

	/**
	 * Delegates to the adapter's Filter, which for ArrayAdapter filters asynchronously, so the
	 * list changes after this returns.
	 */
	public void setFilter(String value) {
		Filter filter = getFilter();
		filter.filter(value);
	}
    
    protected CharSequence highlightSearch(String search,String text) {
    	CharSequence backgroundColouredText = text;
    	// Decomposes accented letters (NFD), strips the combining marks, then lower-cases, so
    	// "cafe" matches "Café". The search term is used as given, so it matches only if it is
    	// already in this form.
    	String normalizedText = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
        int stringIndex = normalizedText.indexOf(search);
        if (stringIndex >= 0 && search.length() > 0) {
            Spannable spannableText = new SpannableString(text);
            while (stringIndex >= 0) {
                // Offsets found in the normalized copy are applied to the original text, and
                // clamping to its length keeps setSpan in range; "Café" with "caf" spans 0..3.
                int startIndex = Math.min(stringIndex, text.length());
                int endIndex = Math.min((stringIndex + search.length()), text.length());
                spannableText.setSpan(new BackgroundColorSpan(AbstractBaseApplication.getDefaultColorSet().getAccentColorId()), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Searching resumes after the current match, so overlapping occurrences are not
                // highlighted twice.
                stringIndex = normalizedText.indexOf(search, endIndex);
            }
            backgroundColouredText = spannableText;
        }
        return backgroundColouredText;
    }
    
    protected void addBitmapToCache(@NonNull String key, Bitmap bitmap) {
        // The first put wins: an entry already under the key is kept, and the lookup also marks it
        // as recently used.
        if (getBitmapFromCache(key) == null) {
            mBitmapCache.put(key, bitmap);
        }
    }

    protected Bitmap getBitmapFromCache(@NonNull String key) {
        return mBitmapCache.get(key);
    }
}
