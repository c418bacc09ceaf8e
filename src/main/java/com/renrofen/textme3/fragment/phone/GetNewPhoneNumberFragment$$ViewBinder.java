/*
 * Binds four views from GetNewPhoneNumberFragment's layout onto its fields, and clears them again.
 * bind looks up each view by id with findRequiredView, then casts it to the field's type with
 * castView. Each call goes through a static wrapper that logs it, returns a placeholder from
 * DexBridge.generateEmptyObject when the "butterknife" SDK is disabled, and otherwise times the
 * real Finder call with StartTimeStats. unbind nulls the same four fields that bind sets.
 */
package com.renrofen.textme3.fragment.phone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class GetNewPhoneNumberFragment$$ViewBinder<T extends GetNewPhoneNumberFragment> implements ButterKnife.ViewBinder<T> {
    
      @Override
      public void bind(final ButterKnife.Finder finder, final T target, Object source) {
              View view;
        // The description string goes through to findRequiredView so that ButterKnife's failure
        // message can name the field. When the SDK is disabled, this returns a placeholder View,
        // and the cast wrapper on the next line then hands back a placeholder of the field's own
        // type.
        view = (View) safedkFinderFindRequiredView(finder, source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) safedkFinderCastViewRecyclerView(finder,view,  R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) safedkFinderFindRequiredView(finder, source, R.id.progress_indicator, "field 'progressIndicator'");
        // progressIndicator is declared as a plain View, so it needs no cast wrapper.
        target.progressIndicator = view;
        view = (View) safedkFinderFindRequiredView(finder, source, R.id.message_layout, "field 'messageLayout'");
        target.messageLayout = (LinearLayout) safedkFinderCastViewLinearLayout(finder,view,  R.id.message_layout, "field 'messageLayout'");
        // This toolbar id comes from a different R class than the other three ids, and it matches
        // the id in the fragment's @Bind on toolbar.
        view = (View) safedkFinderFindRequiredView(finder, source, com.facebook.ads.R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) safedkFinderCastViewToolbar(finder,view,  com.facebook.ads.R.id.toolbar, "field 'toolbar'");
      }


      /**
       * On the disabled path this returns an empty Toolbar without calling castView and without
       * recording any timing. On the enabled path, startMeasure and stopMeasure bracket only the
       * castView call, and they are paired by the same descriptor string.
       */
      public static Object safedkFinderCastViewToolbar(ButterKnife.Finder f, View view, int i, String str)
      {
      	Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      	if (!DexBridge.isSDKEnabled("butterknife"))
      		return (Toolbar)DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
      	StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      	Object result = (Object) f.castView(view, i, str);

      	StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      	return result;
    }


      /**
       * Works the same way as the Toolbar wrapper, but the disabled path returns an empty
       * RecyclerView.
       */
      public static Object safedkFinderCastViewRecyclerView(ButterKnife.Finder f, View view, int i, String str)
      {
      	Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      	if (!DexBridge.isSDKEnabled("butterknife"))
      		return (RecyclerView)DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
      	StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      	Object result = (Object) f.castView(view, i, str);

      	StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      	return result;
    }


      /**
       * Works the same way as the other cast wrappers, but the placeholder is an empty
       * LinearLayout.
       */
      public static Object safedkFinderCastViewLinearLayout(ButterKnife.Finder f, View view, int i, String str)
      {
      	Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      	if (!DexBridge.isSDKEnabled("butterknife"))
      		return (LinearLayout)DexBridge.generateEmptyObject("Landroid/widget/LinearLayout;");
      	StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      	Object result = (Object) f.castView(view, i, str);

      	StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
      	return result;
    }


      /**
       * Wraps the lookup step of bind, which runs before every cast. A disabled SDK yields an
       * empty View here instead of a lookup in source.
       */
      public static Object safedkFinderFindRequiredView(ButterKnife.Finder f, Object obj, int i, String str)
      {
      	Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
      	if (!DexBridge.isSDKEnabled("butterknife"))
      		return (View)DexBridge.generateEmptyObject("Landroid/view/View;");
      	StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
      	Object result = (Object) f.findRequiredView(obj, i, str);

      	StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
      	return result;
    }

    
      @Override
      public void unbind(T target) {
              // Nulls exactly the fields that bind assigned, so the fragment no longer holds these
              // views until bind runs again.
              target.mRecyclerView = null;
        target.progressIndicator = null;
        target.messageLayout = null;
        target.toolbar = null;
      }
    }
