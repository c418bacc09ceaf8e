/*
 * A RecyclerView adapter that shows age options from a string array resource, one row per option
 * with a title and a radio button, all using a single view type. Tapping the button parses the
 * option text with AgeOptionParser and sends an AgeSelectedEvent holding the text and parsed value
 * through the bus. It then sends a DelayedSignupEvent 350 ms later. Tapping the row checks the
 * button and runs the same listener.
 */
package com.renrofen.sdk.authentication;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.fragment.reversesignup.AgeSelectedEvent;

public class AgeSelectionAdapter extends RecyclerView.Adapter {

    String[] ages;

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

	/**
	 * The flag picks one of two arrays, and that choice holds for the adapter's lifetime.
	 */
	public AgeSelectionAdapter(boolean showGdpr) {
        if(showGdpr) {
            ages = TextMeUp.getInstance().getApplicationContext().getResources().getStringArray(R.array.age_options_gdpr);
        } else {
            ages = TextMeUp.getInstance().getApplicationContext().getResources().getStringArray(R.array.age_options);
        }
	}

	class ItemViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.title)
		TextView title;

		@Bind(R.id.selection_button)
		RadioButton button;

		@Bind(R.id.root)
		LinearLayout relativeLayout;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AgeOptionParser parser = new AgeOptionParser();
					// The position is read at click time rather than stored at bind time, so a
					// reused holder reports the row it shows now.
					int choice = parser.parse(ages[getAdapterPosition()]);
					TextMeUp.getBus().c(new AgeSelectedEvent(ages[getAdapterPosition()], choice));

					// The handler runs on the main looper, so the delayed event is posted there
					// whichever thread handled the click.
					Handler handler = new Handler(Looper.getMainLooper());

					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							TextMeUp.getBus().c(new DelayedSignupEvent());
						}
					}, 350);

				}
			});

			relativeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Checks the radio before forwarding, so a row tap looks and acts like a tap
					// on the button itself.
					button.setChecked(true);
					button.callOnClick();
				}
			});
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemViewHolder((ItemViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_radio_item_layout, parent, false);
		ItemViewHolder vh = new ItemViewHolder(v);
		return vh;
	}

	public void bindItemViewHolder(ItemViewHolder rvh, int position) {
		// Binding sets only the title text from the array.
		rvh.title.setText(ages[position]);
	}

	@Override
	public int getItemCount() {
		return ages.length;
	}

	@Override
	public long getItemId(int position) {

		// The id is the option text's hash, so two options with the same text share an id.
		long id = ages[position].hashCode();
		return id;
	}
}
