/*
 * Turns one StoreLayoutResponse into the state of a small store card: background colour, an icon
 * inside a sized badge card, a promo badge title, a ribbon label shown at the start or end, and
 * two nested text layouts for description and footer. Setters and change listeners only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later snapshots those bits, recomputes
 * only the sections whose masks overlap them, writes the views, then runs the two contained
 * bindings. onFieldChange dispatches seven listener slots that watch the item and its nested
 * footer, ribbon, badge and description objects.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.LayoutItemResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.ImagePosition;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.ui.adapters.FlagImageBinder;
import com.renrofen.textme3.ui.adapters.LayoutBindings;
import com.renrofen.textme3.ui.adapters.TextViewBindings;
import com.renrofen.textme3.ui.adapters.ViewUtils;

import java.util.List;

public class SmallListBindingImpl extends SmallListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Twelve binding slots in total. Slot 1 (the constraint layout) includes store_tml_textview
    // twice, mapped to slots 9 and 10, which become footerBinding and textLayout.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(1, 
            new String[] {"store_tml_textview", "store_tml_textview"},
            new int[] {9, 10},
            new int[] {R.layout.store_tml_textview,
                R.layout.store_tml_textview});
    // These views are found by id rather than by binding tag: the separator lands in slot 8 and
    // the loader in slot 11.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.separator, 8);
    sViewsWithIds.put(R.id.loader, 11);
  }
  /**
   * Bits 0x1 to 0x100 mark changes of the item or its nested objects, and 0x200 marks a full
   * invalidation. The field starts with every bit set, but the constructor's invalidateAll
   * replaces that with 0x200.
   */
  private long mDirtyFlags = -1L;
  /**
   * Image inside the badge card, from slot 3. It is kept here because the base class exposes no
   * field for it.
   */
  @NonNull
  private final ImageView imageView;

  public SmallListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and returns the 12-slot array that the private
    // constructor casts into fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private SmallListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 is the number of listener slots, matching cases 0 to 6 of onFieldChange.
    super(bindingComponent, root, 7
        , (CardView) bindings[0]
        , (TextViewBinding) bindings[10]
        , (CardView) bindings[2]
        , (ProgressBar) bindings[11]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (bindings[8] != null) ? RootViewBinding.bind((View) bindings[8]) : null
        , (TextViewBinding) bindings[9]
        );
    // Each mapped view has its layout tag cleared, since the tag was only needed to locate it
    // during mapping.
    this.cardView.setTag(null);
    // Registering the included binding routes its rebind requests through this binding.
    setContainedBinding(this.textLayout);
    this.cardBadge.setTag(null);
    this.imageView = (ImageView) bindings[3];
    this.imageView.setTag(null);
    this.contentLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.priceText.setTag(null);
    this.rootLayout.setTag(null);
    setContainedBinding(this.footerBinding);
    setRootTag(root);
    // Schedules a first full pass so every view is filled even before setItem. With a null item,
    // every optional section ends up GONE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR: 0x200 alone suffices because every section mask in
        // executeBindings contains it.
        mDirtyFlags = 0x200L;
    }
    // The nested bindings keep their own dirty flags, so they must be invalidated separately.
    footerBinding.invalidateAll();
    textLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either nested layout also counts, since executeBindings runs them.
    if (footerBinding.hasPendingBindings()) {
        return true;
    }
    if (textLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 27 is the only variable id this binding accepts. Any other id returns false, so the caller
    // knows it was ignored.
    if (27 == variableId) {
      setItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item) {
    // Moves listener slot 3 onto the new item, so later property changes on it reach onChangeItem.
    updateRegistration(3, Item);
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x8 appears in every section mask, so a new item recomputes every section.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passes the owner down so both nested layouts observe the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    footerBinding.setLifecycleOwner(lifecycleOwner);
    textLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration. A handler returns true only for a
    // field id it maps to a dirty bit; false leaves the binding untouched.
    switch (localFieldId) {
      case 0 :
        return onChangeItemPosition((com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse) object, fieldId);
      case 1 :
        return onChangeItemPrice((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
      case 2 :
        return onChangeTextLayout((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
      case 3 :
        return onChangeItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
      case 4 :
        return onChangeFooterLayout((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
      case 5 :
        return onChangeSubItem((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
      case 6 :
        return onChangeSubItemFlag((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemPosition(com.renrofen.textme3.data.remote.retrofit.store.response.StorePromoRibbonResponse ItemPosition, int fieldId) {
    // Field id 0 reports a change of the whole ribbon and marks 0x1, which reaches both ribbon
    // text and position. Id 35 marks 0x80, which only refreshes the ribbon text.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 35) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemPrice(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse ItemPrice, int fieldId) {
    // Any whole-object change of the footer marks 0x2, which only the footer mask 0x20a uses.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTextLayout(com.renrofen.textme3.binding.TextViewBinding TextLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItem(com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Item, int fieldId) {
    // Id 0 marks 0x8, the same bit setItem sets. Id 9 marks 0x40, the bit that drives the
    // description section (mask 0x248).
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 9) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFooterLayout(com.renrofen.textme3.binding.TextViewBinding FooterLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubItem(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse SubItem, int fieldId) {
    // Id 0 marks 0x20, refreshing the badge text, visibility and font. Id 35 marks 0x100, which
    // only the badge text mask 0x328 includes.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 35) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubItemFlag(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse SubItemFlag, int fieldId) {
    // Whole-object changes of the description share bit 0x40 with item id 9.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Snapshot and clear under the lock: a change arriving while views are written sets fresh
      // bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    StoreLayoutResponse item = mItem;
    int iconSize;
    boolean iconSizeUnset;
    int titleVisibility;
    String badgeText;
    StoreTextResponse itemPrice;
    int descriptionVisibility;
    int contentVisibility;
    int iconBackgroundColor;
    int priceVisibility;
    int startRibbonVisibility;
    int itemBackgroundColor;
    int iconPadding;
    int endRibbonVisibility;
    int iconRadius;
    int iconTint;
    StoreTextResponse.FontFamily badgeFontFamily;
    StoreTextResponse itemDescription;
    String iconUrl;
    String ribbonText;

    // 0x3eb is every bit except 0x4 and 0x10. A change inside a nested layout alone skips all
    // recomputation and only reaches executeBindingsOn at the end.
    if ((dirtyFlags & 0x3ebL) != 0) {
      if ((dirtyFlags & 0x20aL) != 0) {
        if (item != null) {
          // The footer object feeds the price section and the footer layout.
          itemPrice = item.getFooter();
        } else {
          itemPrice = null;
        }
        // Points listener slot 1 at the current footer, so its changes mark 0x2.
        updateRegistration(1, itemPrice);
        boolean priceIsNull = itemPrice == null;
        if ((dirtyFlags & 0x20aL) != 0) {
          if (priceIsNull) {
                // Bits above 0x200 only record, in the local copy, which side of a null or value
                // test was taken.
                dirtyFlags |= 0x200000L;
          }
          else {
                dirtyFlags |= 0x100000L;
          }
        }
        // Example: an item whose getFooter() returns null hides the footer layout with GONE.
        priceVisibility = priceIsNull ? View.GONE : View.VISIBLE;
      } else {
        itemPrice = null;
        priceVisibility = 0;
      }

      if ((dirtyFlags & 0x208L) != 0) {
        List<LayoutItemResponse> itemItems;
        StoreImageResponse itemIcon;
        if (item != null) {
          itemItems = item.getDescriptions();
          // A null item leaves background colour 0 and no icon, so every icon value falls back to
          // 0 or null.
          itemBackgroundColor = item.getBackgroundColorValue();
          itemIcon = item.getIcon();
        } else {
          itemItems = null;
          itemBackgroundColor = 0;
          itemIcon = null;
        }
        boolean itemsIsNull = itemItems == null;
        if ((dirtyFlags & 0x208L) != 0) {
          if (itemsIsNull) {
                dirtyFlags |= 0x20000L;
          }
          else {
                dirtyFlags |= 0x10000L;
          }
        }
        if (itemIcon != null) {
          iconSize = itemIcon.getSize();
          iconRadius = itemIcon.getRadius();
          iconUrl = itemIcon.getImage();
          iconTint = itemIcon.getTintColor();
          iconBackgroundColor = itemIcon.getBackgroundColor();
          iconPadding = itemIcon.getPadding();
        } else {
          iconSize = 0;
          iconPadding = 0;
          iconRadius = 0;
          iconUrl = null;
          iconTint = 0;
          iconBackgroundColor = 0;
        }
        // Only a null descriptions list hides contentLayout. An empty, non-null list still shows
        // it.
        contentVisibility = itemsIsNull ? View.GONE : View.VISIBLE;
        // A size of 0 counts as unset and selects the 40 fallback for the badge below.
        iconSizeUnset = iconSize == 0;
        if ((dirtyFlags & 0x208L) != 0) {
          if (iconSizeUnset) {
                dirtyFlags |= 0x8000L;
          }
          else {
                dirtyFlags |= 0x4000L;
          }
        }
      } else {
        contentVisibility = 0;
        itemBackgroundColor = 0;
        iconSize = 0;
        iconPadding = 0;
        iconRadius = 0;
        iconUrl = null;
        iconTint = 0;
        iconBackgroundColor = 0;
        iconSizeUnset = false;
      }

      if ((dirtyFlags & 0x3a9L) != 0) {
        StorePromoResponse itemPromo;
        if (item != null) {
          itemPromo = item.getPromo();
        } else {
          itemPromo = null;
        }
        if ((dirtyFlags & 0x289L) != 0) {
          StorePromoRibbonResponse promoRibbon;
          if (itemPromo != null) {
            promoRibbon = itemPromo.getRibbon();
          } else {
            promoRibbon = null;
          }
          // Slot 0 follows the ribbon, so its changes mark 0x1 or 0x80.
          updateRegistration(0, promoRibbon);
          if ((dirtyFlags & 0x209L) != 0) {
            ImagePosition ribbonPosition;
            if (promoRibbon != null) {
              ribbonPosition = promoRibbon.getPosition();
            } else {
              ribbonPosition = null;
            }
            // These are identity comparisons with the enum constants. A null position matches
            // neither, so both ribbon views are hidden.
            boolean positionEnd = ribbonPosition == ImagePosition.POSITION_END;
            boolean positionStart = ribbonPosition == ImagePosition.POSITION_START;
            if ((dirtyFlags & 0x209L) != 0) {
              if (positionEnd) {
                    dirtyFlags |= 0x800000L;
              }
              else {
                    dirtyFlags |= 0x400000L;
              }
            }
            if ((dirtyFlags & 0x209L) != 0) {
              if (positionStart) {
                    dirtyFlags |= 0x80000L;
              }
              else {
                    dirtyFlags |= 0x40000L;
              }
            }
            // Example: POSITION_END shows subtitleText and hides priceText; POSITION_START does
            // the reverse.
            endRibbonVisibility = positionEnd ? View.VISIBLE : View.GONE;
            startRibbonVisibility = positionStart ? View.VISIBLE : View.GONE;
          } else {
            startRibbonVisibility = 0;
            endRibbonVisibility = 0;
          }
          if (promoRibbon != null) {
            ribbonText = promoRibbon.getText();
          } else {
            ribbonText = null;
          }
        } else {
          startRibbonVisibility = 0;
          endRibbonVisibility = 0;
          ribbonText = null;
        }
        if ((dirtyFlags & 0x328L) != 0) {
          StoreTextResponse promoBadge;
          if (itemPromo != null) {
            promoBadge = itemPromo.getBadge();
          } else {
            promoBadge = null;
          }
          // Slot 5 follows the badge object, whose changes reach onChangeSubItem.
          updateRegistration(5, promoBadge);
          if ((dirtyFlags & 0x228L) != 0) {
            if (promoBadge != null) {
              badgeFontFamily = promoBadge.getFontFamily();
            } else {
              badgeFontFamily = null;
            }
            boolean badgeIsNull = promoBadge == null;
            if ((dirtyFlags & 0x228L) != 0) {
              if (badgeIsNull) {
                    dirtyFlags |= 0x2000L;
              }
              else {
                    dirtyFlags |= 0x1000L;
              }
            }
            // The badge text goes to titleText, which is hidden when the promo has no badge.
            titleVisibility = badgeIsNull ? View.GONE : View.VISIBLE;
          } else {
            titleVisibility = 0;
            badgeFontFamily = null;
          }
          // The badge text is also read on a 0x100-only change, which skips the visibility and
          // font step above.
          badgeText = promoBadge != null ? promoBadge.getText() : null;
        } else {
          badgeText = null;
          titleVisibility = 0;
          badgeFontFamily = null;
        }
      } else {
        startRibbonVisibility = 0;
        endRibbonVisibility = 0;
        ribbonText = null;
        badgeText = null;
        titleVisibility = 0;
        badgeFontFamily = null;
      }

      if ((dirtyFlags & 0x248L) != 0) {
        if (item != null) {
          itemDescription = item.getDescription();
        } else {
          itemDescription = null;
        }
        // Slot 6 follows the description. Its whole-object change marks 0x40, which the
        // description mask covers.
        updateRegistration(6, itemDescription);
        boolean descriptionIsNull = itemDescription == null;
        if ((dirtyFlags & 0x248L) != 0) {
          if (descriptionIsNull) {
                dirtyFlags |= 0x800L;
          }
          else {
                dirtyFlags |= 0x400L;
          }
        }
        descriptionVisibility = descriptionIsNull ? View.GONE : View.VISIBLE;
      } else {
        descriptionVisibility = 0;
        itemDescription = null;
      }
    } else {
      iconUrl = null;
      iconBackgroundColor = 0;
      itemBackgroundColor = 0;
      iconPadding = 0;
      iconRadius = 0;
      iconTint = 0;
      badgeText = null;
      contentVisibility = 0;
      descriptionVisibility = 0;
      titleVisibility = 0;
      itemDescription = null;
      itemPrice = null;
      priceVisibility = 0;
      startRibbonVisibility = 0;
      endRibbonVisibility = 0;
      iconSize = 0;
      ribbonText = null;
      badgeFontFamily = null;
      iconSizeUnset = false;
    }

    // An icon without a size gets a 40 sized badge
    int badgeSize;
    // When the item section is not dirty the value stays 0 but is never applied, because the
    // writes below use the same 0x208 mask.
    if ((dirtyFlags & 0x208L) != 0) {
      badgeSize = iconSizeUnset ? 40 : iconSize;
    } else {
      badgeSize = 0;
    }
    if ((dirtyFlags & 0x208L) != 0) {
        LayoutBindings.bindCardBackgroundColor(this.cardView, itemBackgroundColor);
        this.cardBadge.setRadius(iconRadius);
        this.cardBadge.setCardBackgroundColor(iconBackgroundColor);
        // Height and width both take badgeSize, so the badge is square. Example: icon size 24
        // gives 24 by 24, and size 0 gives 40 by 40.
        ViewUtils.setHeight(this.cardBadge, badgeSize);
        ViewUtils.setWidth(this.cardBadge, badgeSize);
        ViewBindingAdapter.setPadding(this.imageView, iconPadding);
        // A missing icon passes a null URL, and the tint on the next line falls back to 0.
        FlagImageBinder.loadImageUrl(this.imageView, iconUrl);
        FlagImageBinder.setColorTint(this.imageView, iconTint, Boolean.valueOf(false));
        this.contentLayout.setVisibility(contentVisibility);
    }
    if ((dirtyFlags & 0x248L) != 0) {
        // Visibility is set on the included layout's root, while setDetails hands the same
        // description object to that layout.
        this.textLayout.getRoot().setVisibility(descriptionVisibility);
        this.textLayout.setDetails(itemDescription);
    }
    if ((dirtyFlags & 0x200L) != 0) {
        // Only a full invalidation (0x200) marks both nested layouts selected; item changes leave
        // that state alone.
        this.textLayout.setSelected(Boolean.valueOf(true));
        this.footerBinding.setSelected(Boolean.valueOf(true));
    }
    if ((dirtyFlags & 0x328L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, badgeText);
    }
    if ((dirtyFlags & 0x228L) != 0) {
        this.titleText.setVisibility(titleVisibility);
        TextViewBindings.bindFontFamily(this.titleText, badgeFontFamily);
    }
    if ((dirtyFlags & 0x289L) != 0) {
        // Both ribbon views get the same text. The visibility block below decides which one shows.
        TextViewBindingAdapter.setText(this.subtitleText, ribbonText);
        TextViewBindingAdapter.setText(this.priceText, ribbonText);
    }
    if ((dirtyFlags & 0x209L) != 0) {
        this.subtitleText.setVisibility(endRibbonVisibility);
        this.priceText.setVisibility(startRibbonVisibility);
    }
    if ((dirtyFlags & 0x20aL) != 0) {
        // A null footer hides the layout and passes null details to it.
        this.footerBinding.getRoot().setVisibility(priceVisibility);
        this.footerBinding.setDetails(itemPrice);
    }
    // The nested layouts run after the parent, so they use the details and visibility just set.
    executeBindingsOn(footerBinding);
    executeBindingsOn(textLayout);
  }
}
