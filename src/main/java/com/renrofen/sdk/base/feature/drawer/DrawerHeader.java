/*
 * A navigation-drawer header view that inflates its layout, reads two boolean XML attributes and
 * then either collapses at once (animated and collapse-at-startup both set) or pushes its content
 * below the status bar. applyCollapse then scales the profile picture and the content margins and
 * fades the sub-header by one factor. setUser feeds the chain setDisplayName to setUsername and
 * loads the avatar through ImageLoader. setDisplayName and setUsername read mUser, so setUser must
 * have stored a user before either is called directly.
 */
package com.renrofen.sdk.base.feature.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.renrofen.sdk.model.User;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.image.ImageLoader;
import com.renrofen.sdk.util.support.resources.DimensionUtil;
import com.renrofen.textme3.R;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.database.gen.PhoneNumberDao;

import java.util.List;

public class DrawerHeader extends RelativeLayout {

	private static final String logTag = DrawerHeader.class.getSimpleName();

	private ImageView profilePicture;
	private View subHeaderView;
	private RelativeLayout contentContainer;

	private TextView displayNameView;
	private TextView usernameView;
	private User mUser;

	/*
	 * Attributes
	 */
	private boolean collapseAtStartup = false;
	private boolean animated = false;

	/**
	 * These defaults only hold until initView overwrites both with the dimension resources.
	 */
	private int collapsedPictureSize = 48;
	private int collapsedMargin = 8;

	public DrawerHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Load our UI from the layout file.
		initView(context, attrs);

	}

	public DrawerHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Load our UI from the layout file.
		initView(context, attrs);
	}

	/**
	 * The layout must be inflated before findViews, and the attributes read before the branch
	 * below, because the branch depends on animated and collapseAtStartup.
	 */
	private void initView(Context context, AttributeSet attrs) {

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.layout_drawer_header, this);

		collapsedPictureSize = (int) DimensionUtil.getDimensionPixels(getContext(),
				R.dimen.drawer_header_profile_picture_collapsed_size);
		collapsedMargin = (int) DimensionUtil.getDimensionPixels(getContext(),
				R.dimen.drawer_header_collapsed_margin);

		// Read XML
		if (attrs != null) {
			readAttributes(context, attrs);
		}

		// Find the UI elements.
		findViews();

		if (animated) {
			if (collapseAtStartup) {
				// A factor of 0 gives the fully collapsed state: picture at collapsedPictureSize,
				// both margins at collapsedMargin, sub-header alpha 0.
				applyCollapse(0f);
			}
		}

		// Not animated
		else {

			// Apply the correct margins depending on the status bar size.
			int heightInPixels = DeviceUtils.getStatusBarHeight(context);

			// apply margin to content container
			RelativeLayout.LayoutParams lp = (LayoutParams) contentContainer.getLayoutParams();
			// The status bar height is added to the dimension, so a 24 px bar and a 16 px
			// dimension give a 40 px top margin.
			lp.topMargin = heightInPixels
					+ (int) DimensionUtil.getDimensionPixels(getContext(), R.dimen.drawer_header_smartphone_margin_top);
			lp.bottomMargin = (int) DimensionUtil.getDimensionPixels(getContext(),
					R.dimen.drawer_header_smartphone_margin_bottom);
			contentContainer.setLayoutParams(lp);
		}
	}

	private void findViews() {
		profilePicture = (ImageView) findViewById(R.id.drawer_profile_picture);
		subHeaderView = findViewById(R.id.subHeader);
		contentContainer = (RelativeLayout) findViewById(R.id.content_container);
		displayNameView = (TextView) findViewById(R.id.drawer_profile_display_name);
		usernameView = (TextView) findViewById(R.id.drawer_profile_username);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// Indices 0 and 1 follow the order of this array. hasValue keeps the field defaults when
		// an attribute is absent, and recycling in finally releases the array even if a read
		// throws.
		final TypedArray a = context.obtainStyledAttributes(attrs, new int[] { R.attr.collapseAtStartup,
				R.attr.isAnimated });

		try {

			// collapse at startup
			if (a.hasValue(0)) {
				collapseAtStartup = a.getBoolean(0, false);
			}

			if (a.hasValue(1)) {
				animated = a.getBoolean(1, false);
			}

		} finally {
			a.recycle();
		}

	}

	/**
	 * The factor maps linearly onto sizes, with 0 meaning collapsed and larger values meaning more
	 * expanded. The method does nothing unless collapseAtStartup is true.
	 */
	public void applyCollapse(float collapsedFactorForAnimation) {
		if (collapseAtStartup) {
			// animate pictuer size and margin for smooth collapse
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) profilePicture.getLayoutParams();

			// With collapsed values of 48 and 8, a factor of 0.5 gives a 64 px picture and 24 px
			// margins, and 1 gives 80 and 40. The casts below truncate the fractions.
			float newSize = collapsedPictureSize + 32 * collapsedFactorForAnimation;
			float newMargins = collapsedMargin + 32 * collapsedFactorForAnimation;

			lp.width = (int) newSize;
			lp.height = (int) newSize;
			profilePicture.setLayoutParams(lp);
			RelativeLayout.LayoutParams params = (LayoutParams) contentContainer.getLayoutParams();
			params.topMargin = (int) newMargins;
			params.bottomMargin = (int) newMargins;
			contentContainer.setLayoutParams(params);

			// Alpha tracks the factor, so the sub-header is invisible when collapsed and opaque at
			// factor 1.
			subHeaderView.setAlpha(collapsedFactorForAnimation);
		}
	}

	public void setUser(User user) {

		// A null user is ignored, and the previously shown user stays.
		if (user != null) {
			mUser = user;

			String field1 = null;

			// Builds "First Last", or whichever part exists; stays null when both are missing so
			// setDisplayName falls back to the display name.
			if (user.getFirstName() != null && user.getLastName() != null) {
				field1 = user.getFirstName() + " " + user.getLastName();
			} else if (user.getFirstName() != null) {
				field1 = user.getFirstName();
			} else if (user.getLastName() != null) {
				field1 = user.getLastName();
			}

			setDisplayName(field1);

			String url = user.getAvatarUrl(getContext());
			String placeholder = user.getUsername();

			setProfilePicture(url, placeholder);
		}
	}

	public void setDisplayName(String field1) {

		if (displayNameView != null) {

			// An empty name, or the single space left by blank parts, falls back to the user's
			// display name.
			if (field1 == null || field1.equals(" ") || field1.isEmpty()) {
				field1 = mUser.getDisplayName();
			}

			displayNameView.setText(field1);
		}

		// setUsername always receives mUser's display name, whatever name was passed in.
		String field2 = mUser.getDisplayName();

		setUsername(field2);
	}

	public void setUsername(String field2) {

		if (usernameView != null) {
			// Has a phone number ? return it in this case

			List<PhoneNumber> numbers = AppDatabase.getInstance(getContext()).getPhoneNumberDao().e()
					.where(PhoneNumberDao.Properties.Status.a(0))
					.a(PhoneNumberDao.Properties.Order)
					.c();

			// With no stored numbers, the display name shows as the second line unless it equals
			// the text already shown above. Otherwise the first listed number is shown in national
			// format.
			if (numbers == null || numbers.size() < 1) {

				CharSequence field1 = displayNameView.getText();
				String field2FormattedWithEmptyEnd = field2;

				if (!field1.equals(field2)) {
					usernameView.setText(field2FormattedWithEmptyEnd);
				} else {
					usernameView.setText("");
				}
			} else {

				String field2FormattedWithEmptyEnd = null;
				// If that entry has no number, the text stays null and the line is cleared.
				if (numbers.get(0).getNumber() != null)
					field2FormattedWithEmptyEnd = PhoneNumberUtil.getInstance().format(numbers
							.get(0).getNumber(), PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

				usernameView.setText(field2FormattedWithEmptyEnd);
			}

		}
	}

	/**
	 * The username is passed as the placeholder, with the default rounded avatar as the fallback
	 * drawable. Nothing loads when the view was not found.
	 */
	public void setProfilePicture(String url, String placeholder) {

		if (profilePicture != null) {
			ImageLoader.load(getContext(), logTag, profilePicture, ImageView.ScaleType.CENTER_CROP, placeholder, url,
					R.drawable.avatar_default_rounded, null, false, null);
		}
	}

	public ImageView getmProfilePicture() {
		return profilePicture;
	}
}
