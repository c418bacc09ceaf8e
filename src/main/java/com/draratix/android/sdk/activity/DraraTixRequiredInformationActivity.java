/*
 * Builds a form at runtime from the offer response's required-information list, collects the
 * user's answers and passes them to the RequiredInfoManager singleton for an update request, then
 * finishes with a result code when a RequiredInfoListener callback fires. onCreate restores or
 * fetches the OfferResponse and inflates a layout whose ids are found by reflection; the first
 * onResume builds the fields and starts five image slots, each of which counts down a shared
 * latch, so the scroller appears and the "userInfo" tracking event is sent only after every slot
 * has settled. Each field's view id is stored as its order value, which getAnswer, setAnswer,
 * saveAnswers and restoreAnswers use to find the widget again. Answers survive recreation through
 * the saved Bundle, keyed by field name. preloadImages runs the same image selection, with no
 * callback, before the activity is shown.
 */
package com.draratix.android.sdk.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import unnamed.DraraTixHelper;
import unnamed.ImageCallback;
import unnamed.ImageInfo;
import unnamed.ImageUtil;
import unnamed.IntRange;
import unnamed.LabeledValue;
import unnamed.OfferApiClient;
import unnamed.OfferResponse;
import unnamed.RequiredInfoListener;
import unnamed.RequiredInfoManager;
import unnamed.RequiredInformation;
import unnamed.UserInfoForm;

/**
 * Displays a form asking the user for the required information and submits
 * the answers before the offers are loaded.
 */
public class DraraTixRequiredInformationActivity
        extends Activity
        implements RequiredInfoListener
{
    /**
     * Log tag for the verbose messages below.
     */
    static final String TAG = DraraTixRequiredInformationActivity.class.getSimpleName();
    /**
     * Counter for generated view ids; being static, it keeps rising across instances, so each
     * field and radio button gets a fresh id that stays above the fixed ids 1 (logo) and 2 (submit
     * button).
     */
    private static int nextViewId = 0x500;

    // ------------------------------- XML fields ------------------------------- //
    private LinearLayout infoContainer;

    /**
     * These views are found in onCreate using ids resolved by reflection; they stay null if that
     * lookup fails.
     */
    private TextView titleView;
    /**
     * Target of the title background image slot in onResume.
     */
    View titleBackground;
    /**
     * Target of the title transition image slot; it is null-checked before use.
     */
    ImageView titleTransition;
    /**
     * Target of the form background image, or of the fallback colour when no image is available.
     */
    LinearLayout infoBackground;
    private ProgressBar progressBar;
    private ScrollView scroller;
    // ------------------------------- XML fields ------------------------------- //

    private boolean initialized;
    /**
     * Screen density, used to turn dp margins into pixels; for example, 10 dp at density 2.0 gives
     * 20 px.
     */
    private float density;
    /**
     * One toast is reused, so repeated invalid taps replace its text instead of queuing new
     * toasts.
     */
    private Toast toast;
    /**
     * Counts the image slots still outstanding; it is created with five in onResume and
     * decremented only by onImageLoaded.
     */
    private CountDownLatch imagesLatch;
    /**
     * Created on the UI thread, so the runnables that image callbacks post here run on that thread
     * and can touch views.
     */
    final Handler handler = new Handler();
    /**
     * Written to the saved Bundle, so the impression event is sent at most once per form even when
     * the activity is recreated.
     */
    private boolean impressionTracked = false;
    /**
     * Kept because restoreAnswers runs later, from onResume through buildFields, after onCreate
     * has returned.
     */
    private Bundle savedState = null;

    /**
     * Supplies both the required fields and the form styling; every method that iterates the
     * fields reads it.
     */
    private OfferResponse offers = null;
    /**
     * Set on the first valid submit; after that, taps only show "Please wait." instead of sending
     * a second request.
     */
    private boolean submitted = false;
    /**
     * The date picker currently or last shown, dismissed when the activity is destroyed.
     */
    private DatePickerDialog dateDialog;

    // ------------------------------- LIFECYCLE EVENTS ------------------------------- //
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A recreated activity takes its offers and impression flag from the Bundle rather than
        // from the manager.
        if(savedInstanceState != null) {
            savedState = savedInstanceState;
            impressionTracked = savedInstanceState.getBoolean("IMPRESSION_TRACKED", false);
            offers = (OfferResponse)savedInstanceState.getSerializable("OFFERS");
        }

        // The manager config is used only when nothing was saved, because submitAnswers clears
        // that config and a recreated form must still have its fields.
        if(offers == null) {
            RequiredInfoManager manager = RequiredInfoManager.getInstance();
            offers = manager.getConfig();
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;

        // look up the layout and view ids by reflection
        try {
            // Resource ids come from the app's generated R class; its nested classes are matched
            // by canonical name to find the layout and id tables.
            Class[] classes = Class.forName("com.draratix.android.sdk.R").getDeclaredClasses();

            // -1 marks an id that was not found; the check below rejects the layout if any
            // required id is still -1.
            int required_info_layout = -1;
            int title = -1;
            int info_container = -1;
            int progressbar = -1;
            int scrollview = -1;
            int title_background = -1;
            int title_transition = -1;
            int info_background = -1;
            for (Class clazz : classes) {
                if (clazz.getCanonicalName().equals("com.draratix.android.sdk.R.layout")) {
                    // getDeclaredField throws when a field is missing, which ends up in the catch
                    // block and shows the layout toast instead of the ids toast.
                    required_info_layout = clazz.getDeclaredField("draratix___requiredinfo").getInt(null);
                }
                else if (clazz.getCanonicalName().equals("com.draratix.android.sdk.R.id")) {
                    title_background = clazz.getDeclaredField("draratix___title_background").getInt(null);
                    title = clazz.getDeclaredField("draratix___title").getInt(null);
                    info_container = clazz.getDeclaredField("draratix___info_container").getInt(null);
                    progressbar = clazz.getDeclaredField("draratix___progress").getInt(null);
                    scrollview = clazz.getDeclaredField("draratix___scroller").getInt(null);
                    title_transition = clazz.getDeclaredField("draratix___title_transition").getInt(null);
                    info_background = clazz.getDeclaredField("draratix___info_background").getInt(null);
                }
            }

            // The title transition id is not part of this check; its view is null-checked later,
            // in the transition callback.
            if (info_background != -1 &&
                required_info_layout != -1 &&
                title_background != -1 &&
                title != -1 &&
                info_container != -1 &&
                progressbar != -1 &&
                scrollview != -1) {
                LayoutInflater inflater = LayoutInflater.from(this);
                // The layout is inflated with no parent and then set as the whole content view.
                View layout = inflater.inflate(required_info_layout, null);
                this.setContentView(layout);

                titleView = (TextView)findViewById(title);
                titleBackground = findViewById(title_background);
                infoContainer = (LinearLayout)findViewById(info_container);
                progressBar = (ProgressBar)findViewById(progressbar);
                scroller = (ScrollView)findViewById(scrollview);
                titleTransition = (ImageView)findViewById(title_transition);
                infoBackground = (LinearLayout)findViewById(info_background);
            } else {
                ImageUtil.showToast(this, "Couldn't load ids. Is your project setup correct? The JAR can't be used alone.");
            }
        } catch (Exception e) {
            ImageUtil.showToast(this, "Couldn't load layout. Is your project setup correct? The JAR can't be used alone.");
            e.printStackTrace();
        }

        // Cleared so that the first onResume of this instance builds the form and starts the image
        // loads; later resumes skip that work.
        initialized = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the first resume builds fields and creates the latch, so coming back from the date
        // picker or from another app neither duplicates views nor restarts the count.
        if(!initialized) {
            initialized = true;

            List<RequiredInformation> requiredInfo = offers.getRequiredInformation();
            // Fields and the submit button are built before the styling check, so they exist even
            // when the response has no user-info form.
            buildFields(requiredInfo);

            if((offers == null) || (offers.getUiComponents() == null) || (offers.getUiComponents().getUserInfoForm() == null)) return;

            final UserInfoForm data = offers.getUiComponents().getUserInfoForm();
            titleView.setText(data.getTitle());
            // An alpha of 1.0 makes the title colour fully opaque, whatever alpha the form gives
            // for its background.
            titleView.setTextColor(ImageUtil.colorWithAlpha(1.0f, data.getTitleColor()));
            titleView.setTextSize(data.getTitleSize());

            // one count for each of the five image slots
            imagesLatch = new CountDownLatch(5);
            // Every slot below selects its image with the same range, which starts at the screen
            // width.
            final int screenWidth = ImageUtil.getScreenWidth(this);

            // Background slot: it uses the chosen image, or the form's colour and alpha when there
            // is no image or the load fails; each path counts down exactly once.
            if(data.getBackgroundImage() != null) {
                ImageUtil.selectBestImage(data.getBackgroundImage(), IntRange.fromStart(screenWidth), new ImageCallback() {
                    @Override
                    public void onImageLoaded(final String name, final Object image) {
                        final ImageInfo newImage = (ImageInfo) image;
                        Log.v(TAG, "onImageLoaded()");
                        // Posting keeps view updates and the latch check on the UI thread, so two
                        // slots finishing together cannot both see a count of zero.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.v(TAG, "run()");
                                ImageUtil.setBackground(infoBackground, ImageUtil.createImageDrawable(newImage, -1));
                                DraraTixRequiredInformationActivity.this.onImageLoaded();
                            }
                        });
                    }

                    @Override
                    public void onImageFailed(String name, Object info) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the background falls back to the same colour used
                                // when no image is configured.
                                infoBackground.setBackgroundColor(ImageUtil.colorWithAlpha(data.getBackgroundAlpha(), data.getBackgroundColor()));
                                DraraTixRequiredInformationActivity.this.onImageLoaded();
                            }
                        });
                    }
                });
            } else {
                infoBackground.setBackgroundColor(ImageUtil.colorWithAlpha(data.getBackgroundAlpha(), data.getBackgroundColor()));
                onImageLoaded();
            }

            // Title background slot: on failure the layout's own background stays and the slot
            // only counts down.
            if(data.getTitleBackgroundImage() != null) {
                ImageUtil.selectBestImage(data.getTitleBackgroundImage(), IntRange.fromStart(screenWidth), new ImageCallback() {
                    @Override
                    public void onImageLoaded(final String name, final Object image) {
                        final ImageInfo newImage = (ImageInfo) image;
                        Log.v(TAG, "onImageLoaded()");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.v(TAG, "run()");
                                ImageUtil.setBackground(titleBackground, ImageUtil.createImageDrawable(newImage, -1));
                                DraraTixRequiredInformationActivity.this.onImageLoaded();
                            }
                        });
                    }

                    @Override
                    public void onImageFailed(String name, Object info) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                DraraTixRequiredInformationActivity.this.onImageLoaded();
                            }
                        });
                    }
                });
            } else {
                onImageLoaded();
            }

            // Footer slot: it targets the logo ImageView that buildFields created with id 1.
            final ImageView footerImage = (ImageView)findViewById(1);
            if(data.getFooterImage() != null && footerImage != null) {
                ImageUtil.selectBestImage(data.getFooterImage(), IntRange.fromStart(screenWidth), new ImageCallback() {
                    @Override
                    public void onImageLoaded(final String name, final Object image) {
                        final ImageInfo newImage = (ImageInfo) image;
                        Log.v(TAG, "onImageLoaded()");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.v(TAG, "run()");
                                // The view is looked up again inside the runnable and null-checked
                                // before its background is set.
                                ImageView castedView = (ImageView) findViewById(1);
                                if(castedView != null) {
                                    ImageUtil.setBackground(castedView, ImageUtil.createImageDrawable(newImage, -1));
                                }
                                DraraTixRequiredInformationActivity.this.onImageLoaded();
                            }
                        });
                    }

                    @Override
                    public void onImageFailed(String name, Object info) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                DraraTixRequiredInformationActivity.this.onImageLoaded();
                            }
                        });
                    }
                });
            } else {
                onImageLoaded();
            }

            // Submit slot: it targets the button that buildFields created with id 2.
            final Button submitButton = (Button)findViewById(2);
            if(data.getSubmitButtonImage() != null && submitButton != null) {
                ImageUtil.selectBestImage(data.getSubmitButtonImage(), IntRange.fromStart(screenWidth), new ImageCallback() {
                    @Override
                    public void onImageLoaded(final String name, final Object image) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageInfo newImage = (ImageInfo) image;
                                Button button = (Button) findViewById(2);
                                if(button != null)
                                {
                                    // The button is resized to the full screen width and the image
                                    // height; for example, a 1080 px wide screen and a 120 px
                                    // image give a 1080 by 120 button with 10 px padding,
                                    // replacing its earlier layout params.
                                    ImageUtil.setBackground(button, ImageUtil.createTintedStateDrawable(newImage, screenWidth, newImage.getHeight()));
                                    button.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, newImage.getHeight()));
                                    button.setPadding(10, 10, 10, 10);
                                }
                                DraraTixRequiredInformationActivity.this.onImageLoaded();
                            }
                        });
                    }

                    @Override
                    public void onImageFailed(String name, Object info) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the button keeps its default look and text colours.
                                Log.v(TAG, "Image [" + name + "] failed to load");
                                DraraTixRequiredInformationActivity.this.onImageLoaded();
                            }
                        });
                    }
                });
            } else {
                onImageLoaded();
            }

            // Fifth slot. When a slot has no image, its else branch counts down at once; for
            // example, with only a background image, four counts happen immediately and the last
            // one happens in the callback.
            if(data.getTitleTransitionImage() != null) {
                ImageUtil.selectBestImage(data.getTitleTransitionImage(), IntRange.fromStart(screenWidth), new ImageCallback() {
                    @Override
                    public void onImageLoaded(final String name, final Object image) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageInfo newImage = (ImageInfo) image;
                                if(titleTransition != null) {
                                    ImageUtil.setBackground(titleTransition, ImageUtil.createImageDrawable(newImage, -1));
                                }
                                DraraTixRequiredInformationActivity.this.onImageLoaded();
                            }
                        });
                    }

                    @Override
                    public void onImageFailed(String name, Object info) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.v(TAG, "Image [" + name + "] failed to load");
                                DraraTixRequiredInformationActivity.this.onImageLoaded();
                            }
                        });
                    }
                });
            } else {
                onImageLoaded();
            }
        }
    }

    /**
     * Adds a label and an input for each required item, then the submit button and the logo, then
     * restores saved answers. Items whose type is not Date, SingleSelectSet or Location still use
     * up an id, but no view is added for them.
     */
    private void buildFields(final List<RequiredInformation> requiredInfo) {

        Iterator<RequiredInformation> itor = requiredInfo.iterator();
        while(itor.hasNext()) {
            final RequiredInformation required = itor.next();
            // The order value doubles as the input's view id; every later lookup of this field
            // depends on it.
            required.setOrder(nextViewId++);

            TextView textView = new TextView(this);
            textView.setText(required.getTitle());
            textView.setTextSize(18.0f);
            textView.setTextColor(Color.WHITE);
            textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);

            LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Labels get 10 dp on the left and 5 dp above and below, scaled by density.
            textLayout.setMargins((int) (10.0f * density), (int)(5.0f * density), 0, (int)(5.0f * density));

            // A Date field is a non-focusable EditText, so no keyboard opens; a tap opens a date
            // picker instead.
            if(required.getType().equals("Date")) {
                final EditText editText = new EditText(this);
                editText.setContentDescription(required.getName());
                // The tag holds the RequiredInformation, but answers are read back by view id, not
                // by tag.
                editText.setTag(required);
                editText.setId(required.getOrder());
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setClickable(true);
                editText.setHint("Tap to select date...");
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar now = Calendar.getInstance();
                        // The picker opens on today's month and day, thirty years before the
                        // current year.
                        DatePickerDialog dialog = new DatePickerDialog(DraraTixRequiredInformationActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                // The picker's month is zero-based, as Calendar.set expects, so no
                                // adjustment is needed; for example, year Y, month 0, day 5 is
                                // shown as "Y-01-05".
                                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar calendar = Calendar.getInstance();
                                // clear() zeroes the time fields so the formatted date depends
                                // only on year, month and day.
                                calendar.clear();
                                calendar.set(year, month, day);

                                Date date = calendar.getTime();
                                editText.setText(formatter.format(date));
                            }
                        }, now.get(Calendar.YEAR) - 30, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                        dialog.setTitle(required.getTitle());
                        dialog.show();
                        dateDialog = dialog;
                    }
                });

                LinearLayout.LayoutParams editTextLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                editTextLayout.setMargins((int) (10.0f * density), (int)(5.0f * density), (int) (10.0f * density), (int)(5.0f * density));

                infoContainer.addView(textView, textLayout);
                infoContainer.addView(editText, editTextLayout);
            } else if(required.getType().equals("SingleSelectSet")) {
                RadioGroup radioGroup = new RadioGroup(this);
                radioGroup.setTag(required);
                radioGroup.setId(required.getOrder());

                List<LabeledValue> itemList = required.getValues();
                for(LabeledValue item : itemList) {
                    RadioButton button = new RadioButton(this);
                    button.setId(nextViewId++);
                    button.setText(item.getLabel());
                    button.setTag(item.getValue());
                    radioGroup.addView(button);
                }

                infoContainer.addView(textView, textLayout);
                // The group reuses the label's params, so it wraps its content and has the same
                // margins.
                infoContainer.addView(radioGroup, textLayout);
            } else if(required.getType().equals("Location")) {
                // The stored location is cleared when the form is built; only a valid submit sets
                // it again, to the typed text.
                DraraTixHelper.getInstance().setLocation(null);

                final EditText editText = new EditText(this);
                editText.setTag(required);
                editText.setContentDescription("Location");
                editText.setId(required.getOrder());
                editText.setHint("Tap to enter zip code...");
                editText.setSingleLine(true);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // The field takes a single line of text with the postal-address variation and a
                // Done action key.
                editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);

                LinearLayout.LayoutParams editTextLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                editTextLayout.setMargins((int) (10.0f * density), (int)(5.0f * density), (int) (10.0f * density), (int)(5.0f * density));

                infoContainer.addView(textView, textLayout);
                infoContainer.addView(editText, editTextLayout);
            }
        }

        Button button = new Button(this);
        // Fixed id 2 lets onResume find this button for the submit image slot.
        button.setId(2);
        button.setText("Submit");
        // set colors for each state of main button
        button.setTextColor( new ColorStateList(
                new int[][]{
                        new int[]{ android.R.attr.state_pressed},	// state pressed
                        StateSet.WILD_CARD							// default state
                },
                new int[] {
                        Color.WHITE,			// pressed
                        Color.BLACK				// default
                })
        );
        button.setTextSize(16.0f);
        button.setShadowLayer(1.0f, 1.0f, 1.0f, Color.GRAY);
        // Submitting reads the same list whose order values were assigned above, so each lookup by
        // id finds its widget.
        button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswers(requiredInfo);
            }
        });

        LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button spans the container width, minus 10 dp on each side.
        buttonLayout.setMargins((int) (10.0f * density), 0, (int) (10.0f * density), 0);
        buttonLayout.gravity = Gravity.CENTER_HORIZONTAL;
        infoContainer.addView(button, buttonLayout);

        ImageView logoView = new ImageView(this);
        // Fixed id 1 lets onResume place the footer image on this view.
        logoView.setId(1);
        LinearLayout.LayoutParams logoLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLayout.gravity = Gravity.CENTER_HORIZONTAL;
        infoContainer.addView(logoView, logoLayout);

        // This must run after every view exists, because setAnswer finds each widget by its id.
        restoreAnswers();
    }

    @Override
    protected void onDestroy() {
        if(dateDialog != null && dateDialog.isShowing()) {
            dateDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole OfferResponse is saved so the recreated form shows the same fields even after
        // the manager config has been cleared.
        outState.putBoolean("IMPRESSION_TRACKED", impressionTracked);
        outState.putSerializable("OFFERS", offers);
        saveAnswers(outState);
    }

    /**
     * Stores each non-null answer under its field's name; two fields with the same name share one
     * key, and the later one wins. Empty text fields are saved as empty strings.
     */
    private void saveAnswers(final Bundle bundle) {
        List<RequiredInformation>requiredInfo = offers.getRequiredInformation();
        Iterator<RequiredInformation> itor = requiredInfo.iterator();
        while(itor.hasNext()) {
            final RequiredInformation required = itor.next();

            String answer = getAnswer(required);
            if(answer != null) {
                bundle.putString(required.getName(), answer);
            }
        }
    }

    /**
     * Does nothing on a first launch; on recreation, fields with no saved key are left untouched.
     */
    private void restoreAnswers() {
        if(savedState != null) {
            List<RequiredInformation> requiredInfo = offers.getRequiredInformation();
            Iterator<RequiredInformation> itor = requiredInfo.iterator();
            while(itor.hasNext()) {
                final RequiredInformation required = itor.next();

                String answer = savedState.getString(required.getName());
                if(answer != null) {
                    setAnswer(answer, required);
                }
            }
        }
    }

    /**
     * Date and Location fields return their text, which may be empty, or null when the view is
     * missing. A single-choice set returns the tag of its first checked button, or null when none
     * is checked. Other types always return null.
     */
    String getAnswer(final RequiredInformation info) {
        String answer = null;
        if(info.getType().equals("Date") || info.getType().equals("Location")) {
            EditText editText = (EditText)findViewById(info.getOrder());
            if(editText != null) {
                answer = editText.getText().toString();
            }
        } else if(info.getType().equals("SingleSelectSet")) {
            RadioGroup radioGroup = (RadioGroup)findViewById(info.getOrder());
            for(int ii = 0; ii < radioGroup.getChildCount(); ii++) {
                RadioButton button = (RadioButton)radioGroup.getChildAt(ii);
                if(button.isChecked()) {
                    answer = (String)button.getTag();
                    break;
                }
            }
        }
        return answer;
    }

    /**
     * For a single-choice set, the button whose tag equals the answer is checked; if none matches,
     * nothing is selected.
     */
    void setAnswer(final String answer, final RequiredInformation info) {
        if(info.getType().equals("Date") || info.getType().equals("Location")) {
            EditText editText = (EditText)findViewById(info.getOrder());
            editText.setText(answer);
        } else if(info.getType().equals("SingleSelectSet")) {
            RadioGroup radioGroup = (RadioGroup)findViewById(info.getOrder());
            for(int ii = 0; ii < radioGroup.getChildCount(); ii++) {
                RadioButton button = (RadioButton)radioGroup.getChildAt(ii);
                if(button.getTag().equals(answer)) {
                    button.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Called once per image slot on the UI thread; when the fifth call brings the count to zero,
     * the progress bar is swapped for the scroller.
     */
    void onImageLoaded() {
        Log.v(TAG, "Image loaded");
        imagesLatch.countDown();
        if(imagesLatch.getCount() == 0) {
            // The tracking event goes out only on the first completion, and the flag carries
            // across recreation.
            if(!impressionTracked) {
                impressionTracked = true;
                OfferApiClient.getInstance(this).sendTrackingEvent("userInfo", null, null, 0, 0, 0, 0);
            }

            scroller.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            Log.v(TAG, " - " + imagesLatch.getCount() + " left");
        }
    }

    /**
     * Validates fields in list order and stops at the first missing answer. Date and single-choice
     * answers go into a map keyed by name, while a Location answer goes to DraraTixHelper instead.
     * Other types are not checked.
     */
    void submitAnswers(final List<RequiredInformation> requiredInfo) {
        boolean isValid = true;
        Map<String, String> answers = new HashMap<String, String>();
        String location = null;

        Iterator<RequiredInformation> itor = requiredInfo.iterator();
        while(itor.hasNext())
        {
            final RequiredInformation required = itor.next();

            String answer = getAnswer(required);
            if(required.getType().equals("Date")) {
                // A Date answer counts as missing when its text is empty; it is never parsed.
                if(answer == null || answer.length() <= 0) {
                    Log.v(TAG, "Requirement not entered: " + required.getName());
                    isValid = false;
                    break;
                } else {
                    answers.put(required.getName(), answer);
                }
            } else if(required.getType().equals("SingleSelectSet")) {
                if(answer == null) {
                    Log.v(TAG, "Requirement not entered: " + required.getName());
                    isValid = false;
                    break;
                } else {
                    answers.put(required.getName(), answer);
                }
            } else if(required.getType().equals("Location")) {
                if(answer == null || answer.length() <= 0) {
                    Log.v(TAG, "Requirement not entered or incorrect length: " + required.getType() + " : " + answer);
                    isValid = false;
                    break;
                } else {
                    location = answer;
                }
            }
        }

        // A valid first submit clears the manager config, copies the answers in, and requests an
        // update with this activity as listener. The result arrives through onLoaded, onRefresh or
        // onError.
        if(isValid && !submitted) {
            submitted = true;
            if(location != null) {
                DraraTixHelper.getInstance().setLocation(location);
            }

            RequiredInfoManager manager = RequiredInfoManager.getInstance();
            manager.clearConfig();

            for(String name : answers.keySet()) {
                manager.putInfo(name, answers.get(name));
            }

            manager.requestUpdate(DraraTixRequiredInformationActivity.this, false);
        } else {
            // The message depends on the reason: a missing field or an update already in progress.
            String message = "Please fill in all fields.";
            if(submitted) {
                message = "Please wait.";
            }

            if(toast == null) {
                toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }
    // ------------------------------- LIFECYCLE EVENTS ------------------------------- //

    @Override
    public void onBackPressed()
    {
        Intent intent = null;
        // The result code is set with no data before the default back handling runs.
        setResult(2, intent);

        super.onBackPressed();
    }

    @Override
    public void onError(int errorCode) {
        // The listener's error code becomes the activity result as it is, and the activity then
        // closes.
        setResult(errorCode);
        finish();
    }

    @Override
    public void onLoaded(OfferResponse offers) {
        // Both success callbacks set the same result code and finish; the response passed in is
        // not used.
        setResult(5);
        finish();
    }

    @Override
    public void onRefresh(OfferResponse offers) {
        setResult(5);
        finish();
    }

    /**
     * Requests each form image twice, once with a range starting at the screen width and once at
     * the height; the submit image uses both values minus 20, for example 1060 and 1900 on a 1080
     * by 1920 screen. The title transition image is not included.
     */
    public static void preloadImages(final Context context, final OfferResponse offers) {
        int screenWidth = ImageUtil.getScreenWidth(context);
        int screenHeight = ImageUtil.getScreenHeight(context);

        if((offers.getUiComponents() != null) &&
           (offers.getUiComponents().getUserInfoForm() != null)) {
            UserInfoForm data = offers.getUiComponents().getUserInfoForm();

            if(data.getBackgroundImage() != null) {
                ImageUtil.selectBestImage(data.getBackgroundImage(), IntRange.fromStart(screenWidth), null);
                ImageUtil.selectBestImage(data.getBackgroundImage(), IntRange.fromStart(screenHeight), null);
            }

            if(data.getFooterImage() != null) {
                ImageUtil.selectBestImage(data.getFooterImage(), IntRange.fromStart(screenWidth), null);
                ImageUtil.selectBestImage(data.getFooterImage(), IntRange.fromStart(screenHeight), null);
            }

            if(data.getSubmitButtonImage() != null) {
                ImageUtil.selectBestImage(data.getSubmitButtonImage(), IntRange.fromStart(screenWidth-20), null);
                ImageUtil.selectBestImage(data.getSubmitButtonImage(), IntRange.fromStart(screenHeight-20), null);
            }

            if(data.getTitleBackgroundImage() != null) {
                ImageUtil.selectBestImage(data.getTitleBackgroundImage(), IntRange.fromStart(screenWidth), null);
                ImageUtil.selectBestImage(data.getTitleBackgroundImage(), IntRange.fromStart(screenHeight), null);
            }
        }
    }
}
