/*
 * Resolves Android data binding requests for the layouts of this package in two steps: a layout
 * resource id from R.layout is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small
 * local number, then the root view's tag string picks the concrete binding class to construct.
 * getLayoutId runs the reverse direction, turning such a tag back into the R.layout id, and
 * convertBrIdToString turns a binding variable id into its name. collectDependencies hands out the
 * mappers of six other packages. All lookup tables are static, filled once in static initializers
 * and only read afterwards, so instances carry no state of their own.
 */
package com.renrofen.tml;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.databinding.TmlAd300x250BindingImpl;
import com.renrofen.tml.databinding.TmlAd320x50BindingImpl;
import com.renrofen.tml.databinding.TmlAlertBindingImpl;
import com.renrofen.tml.databinding.TmlBasicListBindingImpl;
import com.renrofen.tml.databinding.TmlBigCardBindingImpl;
import com.renrofen.tml.databinding.TmlBigCounterBindingImpl;
import com.renrofen.tml.databinding.TmlBigListBindingImpl;
import com.renrofen.tml.databinding.TmlBigListBindingLdltrImpl;
import com.renrofen.tml.databinding.TmlButtonLayoutBindingImpl;
import com.renrofen.tml.databinding.TmlCarouselBindingImpl;
import com.renrofen.tml.databinding.TmlCarouselPageBindingImpl;
import com.renrofen.tml.databinding.TmlCtaCardBindingImpl;
import com.renrofen.tml.databinding.TmlDetailsLabelBindingImpl;
import com.renrofen.tml.databinding.TmlEmptyViewBindingImpl;
import com.renrofen.tml.databinding.TmlFabLayoutBindingImpl;
import com.renrofen.tml.databinding.TmlFooterLayoutBindingImpl;
import com.renrofen.tml.databinding.TmlGenericFragmentBindingImpl;
import com.renrofen.tml.databinding.TmlHeaderContentBindingImpl;
import com.renrofen.tml.databinding.TmlImageBindingImpl;
import com.renrofen.tml.databinding.TmlImageviewBindingImpl;
import com.renrofen.tml.databinding.TmlInappButtonBindingImpl;
import com.renrofen.tml.databinding.TmlInboxLayoutBindingImpl;
import com.renrofen.tml.databinding.TmlNpnOptionsBindingImpl;
import com.renrofen.tml.databinding.TmlPackTitleTextviewBindingImpl;
import com.renrofen.tml.databinding.TmlPhoneNumberListBindingImpl;
import com.renrofen.tml.databinding.TmlPriceContainerBindingImpl;
import com.renrofen.tml.databinding.TmlPromoBannerBindingImpl;
import com.renrofen.tml.databinding.TmlRecyclerViewBindingImpl;
import com.renrofen.tml.databinding.TmlSearchBarBindingImpl;
import com.renrofen.tml.databinding.TmlSectionBindingImpl;
import com.renrofen.tml.databinding.TmlSettingsListBindingImpl;
import com.renrofen.tml.databinding.TmlSmallCardBindingImpl;
import com.renrofen.tml.databinding.TmlSmallListBindingImpl;
import com.renrofen.tml.databinding.TmlStorePackBindingImpl;
import com.renrofen.tml.databinding.TmlTextLayoutBindingImpl;
import com.renrofen.tml.databinding.TmlTextviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every answer comes from the static tables below. A layout id or tag that is not present yields
 * null or 0 rather than an exception, while a known layout whose root has a missing or unexpected
 * tag throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 35 with no gaps and must stay above zero.
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as "not one of these
   * layouts". Each number is used once as a value in INTERNAL_LAYOUT_ID_LOOKUP and once as a case
   * label, where a static final int literal is required.
   */
  private static final int LAYOUT_TMLAD300X250 = 1;

  private static final int LAYOUT_TMLAD320X50 = 2;

  private static final int LAYOUT_TMLALERT = 3;

  private static final int LAYOUT_TMLBASICLIST = 4;

  private static final int LAYOUT_TMLBIGCARD = 5;

  private static final int LAYOUT_TMLBIGCOUNTER = 6;

  private static final int LAYOUT_TMLBIGLIST = 7;

  private static final int LAYOUT_TMLBUTTONLAYOUT = 8;

  private static final int LAYOUT_TMLCAROUSEL = 9;

  private static final int LAYOUT_TMLCAROUSELPAGE = 10;

  private static final int LAYOUT_TMLCTACARD = 11;

  private static final int LAYOUT_TMLDETAILSLABEL = 12;

  private static final int LAYOUT_TMLEMPTYVIEW = 13;

  private static final int LAYOUT_TMLFABLAYOUT = 14;

  private static final int LAYOUT_TMLFOOTERLAYOUT = 15;

  private static final int LAYOUT_TMLGENERICFRAGMENT = 16;

  private static final int LAYOUT_TMLHEADERCONTENT = 17;

  private static final int LAYOUT_TMLIMAGE = 18;

  private static final int LAYOUT_TMLIMAGEVIEW = 19;

  private static final int LAYOUT_TMLINAPPBUTTON = 20;

  private static final int LAYOUT_TMLINBOXLAYOUT = 21;

  private static final int LAYOUT_TMLNPNOPTIONS = 22;

  private static final int LAYOUT_TMLPACKTITLETEXTVIEW = 23;

  private static final int LAYOUT_TMLPHONENUMBERLIST = 24;

  private static final int LAYOUT_TMLPRICECONTAINER = 25;

  private static final int LAYOUT_TMLPROMOBANNER = 26;

  private static final int LAYOUT_TMLRECYCLERVIEW = 27;

  private static final int LAYOUT_TMLSEARCHBAR = 28;

  private static final int LAYOUT_TMLSECTION = 29;

  private static final int LAYOUT_TMLSETTINGSLIST = 30;

  private static final int LAYOUT_TMLSMALLCARD = 31;

  private static final int LAYOUT_TMLSMALLLIST = 32;

  private static final int LAYOUT_TMLSTOREPACK = 33;

  private static final int LAYOUT_TMLTEXTLAYOUT = 34;

  private static final int LAYOUT_TMLTEXTVIEW = 35;

  /**
   * Maps an R.layout resource id to one of the local numbers above. It is sized for exactly its 35
   * entries, one per layout, including a single entry for tml_big_list even though that layout has
   * two tag variants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Adding a layout takes three matching edits: a put here, a case in getDataBinder, and a tag
    // entry in InnerLayoutIdLookup. Without the put, getDataBinder returns null for it; without
    // the case, it also falls through to null; without the tag entry, getLayoutId answers 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_ad_300x250, LAYOUT_TMLAD300X250);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_ad_320x50, LAYOUT_TMLAD320X50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_alert, LAYOUT_TMLALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_basic_list, LAYOUT_TMLBASICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_big_card, LAYOUT_TMLBIGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_big_counter, LAYOUT_TMLBIGCOUNTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_big_list, LAYOUT_TMLBIGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_button_layout, LAYOUT_TMLBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_carousel, LAYOUT_TMLCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_carousel_page, LAYOUT_TMLCAROUSELPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_cta_card, LAYOUT_TMLCTACARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_details_label, LAYOUT_TMLDETAILSLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_empty_view, LAYOUT_TMLEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_fab_layout, LAYOUT_TMLFABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_footer_layout, LAYOUT_TMLFOOTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_generic_fragment, LAYOUT_TMLGENERICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_header_content, LAYOUT_TMLHEADERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_image, LAYOUT_TMLIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_imageview, LAYOUT_TMLIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_inapp_button, LAYOUT_TMLINAPPBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_inbox_layout, LAYOUT_TMLINBOXLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_npn_options, LAYOUT_TMLNPNOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_pack_title_textview, LAYOUT_TMLPACKTITLETEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_phone_number_list, LAYOUT_TMLPHONENUMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_price_container, LAYOUT_TMLPRICECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_promo_banner, LAYOUT_TMLPROMOBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_recycler_view, LAYOUT_TMLRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_search_bar, LAYOUT_TMLSEARCHBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_section, LAYOUT_TMLSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_settings_list, LAYOUT_TMLSETTINGSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_small_card, LAYOUT_TMLSMALLCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_small_list, LAYOUT_TMLSMALLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_store_pack, LAYOUT_TMLSTOREPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_text_layout, LAYOUT_TMLTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrofen.tml.R.layout.tml_textview, LAYOUT_TMLTEXTVIEW);
  }

  /**
   * Builds a new list on every call holding one fresh mapper per dependency, sized for its six
   * entries. Nothing here shares or caches these instances between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // This mapper comes from the androidx data binding library itself. The five added after it
    // belong to other com.renrofen packages of this program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrofen.ads.DataBinderMapperImpl());
    result.add(new com.renrofen.core.DataBinderMapperImpl());
    result.add(new com.renrofen.legacy.DataBinderMapperImpl());
    result.add(new com.renrofen.store.core.DataBinderMapperImpl());
    result.add(new com.renrofen.store.google.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout. For example, R.layout.tml_big_list maps to 7
   * (LAYOUT_TMLBIGLIST). A root tagged "layout-ldltr/tml_big_list_0" then yields a
   * TmlBigListBindingLdltrImpl, "layout/tml_big_list_0" yields a TmlBigListBindingImpl, and any
   * other tag, such as "layout/tml_alert_0", throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table, such as a layout owned by another package, comes back as 0
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only these layouts go on to the tag check. Every other id skips straight to the final return
    // of null, so an unknown layout never throws in this method.
    if(localizedLayoutId > 0) {
      // The tag is read from the passed view alone, which has to be the layout's root. Because
      // this line runs only for known layouts, a null view there fails with NullPointerException,
      // while a null view with an unknown id just returns null.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is an error rather than a null result, because
      // the tag is what selects the binding class in the switch below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares its string literal with equals against the tag. A tag that is not a
      // String, or is a String of another layout, never matches and reaches that case's
      // IllegalArgumentException, whose message names the layout and includes the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_TMLAD300X250: {
          if ("layout/tml_ad_300x250_0".equals(tag)) {
            return new TmlAd300x250BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_ad_300x250 is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLAD320X50: {
          if ("layout/tml_ad_320x50_0".equals(tag)) {
            return new TmlAd320x50BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_ad_320x50 is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLALERT: {
          if ("layout/tml_alert_0".equals(tag)) {
            return new TmlAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLBASICLIST: {
          if ("layout/tml_basic_list_0".equals(tag)) {
            return new TmlBasicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_basic_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLBIGCARD: {
          if ("layout/tml_big_card_0".equals(tag)) {
            return new TmlBigCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_big_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLBIGCOUNTER: {
          if ("layout/tml_big_counter_0".equals(tag)) {
            return new TmlBigCounterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_big_counter is invalid. Received: " + tag);
        }
        // tml_big_list is the only layout here with two accepted tags. The "layout/" variant is
        // tested first and the "layout-ldltr/" variant second, and each maps to its own binding
        // class; both constructors take the same component and view.
        case  LAYOUT_TMLBIGLIST: {
          if ("layout/tml_big_list_0".equals(tag)) {
            return new TmlBigListBindingImpl(component, view);
          }
          if ("layout-ldltr/tml_big_list_0".equals(tag)) {
            return new TmlBigListBindingLdltrImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_big_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLBUTTONLAYOUT: {
          if ("layout/tml_button_layout_0".equals(tag)) {
            return new TmlButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLCAROUSEL: {
          if ("layout/tml_carousel_0".equals(tag)) {
            return new TmlCarouselBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLCAROUSELPAGE: {
          if ("layout/tml_carousel_page_0".equals(tag)) {
            return new TmlCarouselPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_carousel_page is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLCTACARD: {
          if ("layout/tml_cta_card_0".equals(tag)) {
            return new TmlCtaCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_cta_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLDETAILSLABEL: {
          if ("layout/tml_details_label_0".equals(tag)) {
            return new TmlDetailsLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_details_label is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLEMPTYVIEW: {
          if ("layout/tml_empty_view_0".equals(tag)) {
            return new TmlEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLFABLAYOUT: {
          if ("layout/tml_fab_layout_0".equals(tag)) {
            return new TmlFabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_fab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLFOOTERLAYOUT: {
          if ("layout/tml_footer_layout_0".equals(tag)) {
            return new TmlFooterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_footer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLGENERICFRAGMENT: {
          if ("layout/tml_generic_fragment_0".equals(tag)) {
            return new TmlGenericFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_generic_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLHEADERCONTENT: {
          if ("layout/tml_header_content_0".equals(tag)) {
            return new TmlHeaderContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_header_content is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLIMAGE: {
          if ("layout/tml_image_0".equals(tag)) {
            return new TmlImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_image is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLIMAGEVIEW: {
          if ("layout/tml_imageview_0".equals(tag)) {
            return new TmlImageviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_imageview is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLINAPPBUTTON: {
          if ("layout/tml_inapp_button_0".equals(tag)) {
            return new TmlInappButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_inapp_button is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLINBOXLAYOUT: {
          if ("layout/tml_inbox_layout_0".equals(tag)) {
            return new TmlInboxLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_inbox_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLNPNOPTIONS: {
          if ("layout/tml_npn_options_0".equals(tag)) {
            return new TmlNpnOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_npn_options is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLPACKTITLETEXTVIEW: {
          if ("layout/tml_pack_title_textview_0".equals(tag)) {
            return new TmlPackTitleTextviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_pack_title_textview is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLPHONENUMBERLIST: {
          if ("layout/tml_phone_number_list_0".equals(tag)) {
            return new TmlPhoneNumberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_phone_number_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLPRICECONTAINER: {
          if ("layout/tml_price_container_0".equals(tag)) {
            return new TmlPriceContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_price_container is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLPROMOBANNER: {
          if ("layout/tml_promo_banner_0".equals(tag)) {
            return new TmlPromoBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_promo_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLRECYCLERVIEW: {
          if ("layout/tml_recycler_view_0".equals(tag)) {
            return new TmlRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLSEARCHBAR: {
          if ("layout/tml_search_bar_0".equals(tag)) {
            return new TmlSearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_search_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLSECTION: {
          if ("layout/tml_section_0".equals(tag)) {
            return new TmlSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_section is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLSETTINGSLIST: {
          if ("layout/tml_settings_list_0".equals(tag)) {
            return new TmlSettingsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_settings_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLSMALLCARD: {
          if ("layout/tml_small_card_0".equals(tag)) {
            return new TmlSmallCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_small_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLSMALLLIST: {
          if ("layout/tml_small_list_0".equals(tag)) {
            return new TmlSmallListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_small_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLSTOREPACK: {
          if ("layout/tml_store_pack_0".equals(tag)) {
            return new TmlStorePackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_store_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLTEXTLAYOUT: {
          if ("layout/tml_text_layout_0".equals(tag)) {
            return new TmlTextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_text_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TMLTEXTVIEW: {
          if ("layout/tml_textview_0".equals(tag)) {
            return new TmlTextviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tml_textview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP. All 35 local
    // numbers have a case above, and each case either returns a binding or throws.
    return null;
  }

  /**
   * Reverse lookup from a root tag to the R.layout id, answering 0 for a null or unknown tag. Both
   * tml_big_list tags resolve to the same R.layout.tml_big_list id, so the variant is not visible
   * in the result and is recovered only from the tag inside getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same answer an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    // This is the first read of InnerLayoutIdLookup, and by Java class initialization rules its
    // map is built only then, not when this mapper class is loaded.
    Integer tmpVal = InnerLayoutIdLookup.layoutIdByTag.get(tag);
    // The null check guards the unboxing. A missing tag gives a null Integer, which becomes 0
    // instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for bindings that span several root views, with views[0] taken as the tagged one. The
   * switch below has no cases, so every input ends in null. The one exception is a known layout
   * whose first view has no tag, which throws the RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays are answered before any indexing, so views[0] below is always within
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method; ids of other packages come back as 0 and go
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. Ids outside 0 to 8 get null,
   * which SparseArray.get returns for absent keys. The first call here initializes that holder
   * class.
   */
  @Override
  public String convertBrIdToString(int localizedId) {
    return InnerBrLookup.brNameById.get(localizedId);
  }

  /**
   * Holder class whose table is built the first time convertBrIdToString reads it, which keeps
   * that work off the path of callers that never convert ids.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its nine entries, which use the consecutive ids 0 through 8.
     */
    static final SparseArray<String> brNameById = new SparseArray<>(9);

    static {
      // Id 0 holds "_all". The remaining eight names follow in alphabetical order with consecutive
      // ids 1 to 8, and each id here is exactly what convertBrIdToString must receive to get that
      // name.
      brNameById.put(0, "_all");
      brNameById.put(1, "description");
      brNameById.put(2, "icon");
      brNameById.put(3, "obj");
      brNameById.put(4, "page");
      brNameById.put(5, "productId");
      brNameById.put(6, "productTemplate");
      brNameById.put(7, "shouldOverride");
      brNameById.put(8, "text");
    }
  }

  /**
   * Holder for the tag-to-layout map. It is initialized on first use by getLayoutId, the only
   * reader shown.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 36 entries: one tag for each of the 35 layouts, plus the extra "layout-ldltr/" tag for
     * tml_big_list.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(36);

    static {
      // Each key is the same literal that getDataBinder compares against the root tag, so a tag
      // changed in one place must change in the other. Otherwise getLayoutId would resolve a tag
      // that getDataBinder then rejects, or the reverse.
      layoutIdByTag.put("layout/tml_ad_300x250_0", com.renrofen.tml.R.layout.tml_ad_300x250);
      layoutIdByTag.put("layout/tml_ad_320x50_0", com.renrofen.tml.R.layout.tml_ad_320x50);
      layoutIdByTag.put("layout/tml_alert_0", com.renrofen.tml.R.layout.tml_alert);
      layoutIdByTag.put("layout/tml_basic_list_0", com.renrofen.tml.R.layout.tml_basic_list);
      layoutIdByTag.put("layout/tml_big_card_0", com.renrofen.tml.R.layout.tml_big_card);
      layoutIdByTag.put("layout/tml_big_counter_0", com.renrofen.tml.R.layout.tml_big_counter);
      layoutIdByTag.put("layout/tml_big_list_0", com.renrofen.tml.R.layout.tml_big_list);
      // Both tml_big_list keys map to R.layout.tml_big_list. That is why INTERNAL_LAYOUT_ID_LOOKUP
      // needs one entry for this layout while this map needs two.
      layoutIdByTag.put("layout-ldltr/tml_big_list_0", com.renrofen.tml.R.layout.tml_big_list);
      layoutIdByTag.put("layout/tml_button_layout_0", com.renrofen.tml.R.layout.tml_button_layout);
      layoutIdByTag.put("layout/tml_carousel_0", com.renrofen.tml.R.layout.tml_carousel);
      layoutIdByTag.put("layout/tml_carousel_page_0", com.renrofen.tml.R.layout.tml_carousel_page);
      layoutIdByTag.put("layout/tml_cta_card_0", com.renrofen.tml.R.layout.tml_cta_card);
      layoutIdByTag.put("layout/tml_details_label_0", com.renrofen.tml.R.layout.tml_details_label);
      layoutIdByTag.put("layout/tml_empty_view_0", com.renrofen.tml.R.layout.tml_empty_view);
      layoutIdByTag.put("layout/tml_fab_layout_0", com.renrofen.tml.R.layout.tml_fab_layout);
      layoutIdByTag.put("layout/tml_footer_layout_0", com.renrofen.tml.R.layout.tml_footer_layout);
      layoutIdByTag.put("layout/tml_generic_fragment_0", com.renrofen.tml.R.layout.tml_generic_fragment);
      layoutIdByTag.put("layout/tml_header_content_0", com.renrofen.tml.R.layout.tml_header_content);
      layoutIdByTag.put("layout/tml_image_0", com.renrofen.tml.R.layout.tml_image);
      layoutIdByTag.put("layout/tml_imageview_0", com.renrofen.tml.R.layout.tml_imageview);
      layoutIdByTag.put("layout/tml_inapp_button_0", com.renrofen.tml.R.layout.tml_inapp_button);
      layoutIdByTag.put("layout/tml_inbox_layout_0", com.renrofen.tml.R.layout.tml_inbox_layout);
      layoutIdByTag.put("layout/tml_npn_options_0", com.renrofen.tml.R.layout.tml_npn_options);
      layoutIdByTag.put("layout/tml_pack_title_textview_0", com.renrofen.tml.R.layout.tml_pack_title_textview);
      layoutIdByTag.put("layout/tml_phone_number_list_0", com.renrofen.tml.R.layout.tml_phone_number_list);
      layoutIdByTag.put("layout/tml_price_container_0", com.renrofen.tml.R.layout.tml_price_container);
      layoutIdByTag.put("layout/tml_promo_banner_0", com.renrofen.tml.R.layout.tml_promo_banner);
      layoutIdByTag.put("layout/tml_recycler_view_0", com.renrofen.tml.R.layout.tml_recycler_view);
      layoutIdByTag.put("layout/tml_search_bar_0", com.renrofen.tml.R.layout.tml_search_bar);
      layoutIdByTag.put("layout/tml_section_0", com.renrofen.tml.R.layout.tml_section);
      layoutIdByTag.put("layout/tml_settings_list_0", com.renrofen.tml.R.layout.tml_settings_list);
      layoutIdByTag.put("layout/tml_small_card_0", com.renrofen.tml.R.layout.tml_small_card);
      layoutIdByTag.put("layout/tml_small_list_0", com.renrofen.tml.R.layout.tml_small_list);
      layoutIdByTag.put("layout/tml_store_pack_0", com.renrofen.tml.R.layout.tml_store_pack);
      layoutIdByTag.put("layout/tml_text_layout_0", com.renrofen.tml.R.layout.tml_text_layout);
      // Last of the 36 puts. HashMap.put replaces the value for a key it already holds, so a
      // repeated tag anywhere in this block would keep only the later layout id.
      layoutIdByTag.put("layout/tml_textview_0", com.renrofen.tml.R.layout.tml_textview);
    }
  }
}
