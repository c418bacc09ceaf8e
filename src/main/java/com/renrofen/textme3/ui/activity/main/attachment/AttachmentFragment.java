/*
 * Shows a two-column grid of paged Giphy results and lets the user pick one. The view model
 * factory must be injected (see FactoryInjector) before onCreate builds the view model. The
 * binding is inflated next, and onViewCreated then attaches a fresh adapter to the RecyclerView.
 * On each resume, and on each non-blank query event from the otto bus, the fragment asks the view
 * model for a new paged LiveData and stops observing the old one. Each emitted list is handed to
 * the adapter, and a tapped gif goes back to the view model.
 */
package com.renrofen.textme3.ui.activity.main.attachment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedList;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.binding.FragmentAttachmentGiphyBinding;
import com.renrofen.textme3.data.local.events.TaggedValue;
import com.renrofen.textme3.data.local.entity.giphy.GiphyGif;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentFragment extends ExtendedFragment implements Injectable {

    public static final AttachmentFragment.Companion Companion = new AttachmentFragment.Companion(null);
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    private FragmentAttachmentGiphyBinding binding;
    private AttachmentViewModel viewModel;
    private GiphyGridAdapter adapter;
    private LiveData giphyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ViewModelProvider.Factory factory = this.viewModelFactory;

        // Throws if injection has not run before onCreate, instead of failing later with a null
        // factory.
        if (factory == null) {

            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }

        // Scoped to this fragment, so the same view model, and with it the stored query, survives
        // recreation of the view.
        ViewModel model = new ViewModelProvider(this, factory)
                .get(AttachmentViewModel.class);

        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026entViewModel::class.java)");

        this.viewModel = (AttachmentViewModel) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflated without the container, so the root is returned unattached for the fragment to
        // add.
        FragmentAttachmentGiphyBinding binding = FragmentAttachmentGiphyBinding.inflate(this.getLayoutInflater());

        Intrinsics.checkNotNullExpressionValue(binding, "FragmentAttachmentGiphyB\u2026g.inflate(layoutInflater)");

        this.binding = binding;

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);
        // Must follow onCreateView, because setupGiphyList reads the binding it stored.
        setupGiphyList();
    }

    @Override
    public void onResume() {

        super.onResume();
        AttachmentViewModel viewModel = this.viewModel;

        if (viewModel == null) {

            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }

        // Both locals point at the same view model; the query comes from the view model, so a
        // query set before a pause is reloaded on resume.
        AttachmentViewModel queryViewModel = this.viewModel;

        if (queryViewModel == null) {

            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }

        // Each resume builds a new paged LiveData for the stored query and replaces the earlier
        // observer.
        LiveData pagedList = viewModel.getPagedGiphyList(queryViewModel.getGiphyQuery());
        // Observing with the view lifecycle stops deliveries once the view is destroyed, even
        // though the fragment lives on.
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Observer observer = new Observer() {

            @Override
            public void onChanged(Object data) {
                this.handleList((PagedList) data);
            }

            public final void handleList(PagedList<GiphyGif> list) {
                Integer size;
                StringBuilder message = (new StringBuilder()).append("Giphy list: ");

                // A null list is logged as "Giphy list: null" and still passed on to the adapter.
                if (list != null) {
                    size = list.size();
                } else {
                    size = null;
                }
                Log.d("GiphyFragment", message.append(size).toString());
                // The adapter is read when a list arrives, not when the observer was made, so
                // lists delivered after onDestroyView nulled it are dropped.
                GiphyGridAdapter gridAdapter = AttachmentFragment.this.adapter;
                if (gridAdapter != null) {

                    gridAdapter.submitList(list);
                }
            }
        };

        // Removes every observer this view lifecycle put on the previous LiveData; without it,
        // pages of an older query would keep reaching the same adapter. On the first resume there
        // is nothing to remove.
        if (this.giphyList != null) {
            this.giphyList.removeObservers(owner);
        }
        this.giphyList = pagedList;
        pagedList.observe(owner, observer);
    }

    /**
     * Builds the adapter only when none exists; since onDestroyView clears it, every new view gets
     * a new adapter bound to its own RecyclerView.
     */
    private final void setupGiphyList() {

        // Creates the adapter for each new view; it is cleared when the view is destroyed.
        if (this.adapter == null) {

            GiphyGridAdapter adapter = new GiphyGridAdapter(
                    new GiphyGridAdapter.OnGifClickListener() {
                @Override
                public void onGifClick(GiphyGif gif) {

                    // Read at click time, so the click goes to whichever view model the fragment
                    // holds then.
                    AttachmentViewModel viewModel = AttachmentFragment.this.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                    }
                    viewModel.onGiphySelected(gif);
                }
            });

            this.adapter = adapter;

            if (adapter != null) {

                FragmentAttachmentGiphyBinding binding = this.binding;

                if (binding == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                RecyclerView giphyRv = binding.giphyRv;

                Intrinsics.checkNotNullExpressionValue(giphyRv, "binding.giphyRv");

                giphyRv.setAdapter(adapter);

                FragmentAttachmentGiphyBinding layoutBinding = this.binding;

                if (layoutBinding == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                RecyclerView recyclerView = layoutBinding.giphyRv;

                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.giphyRv");

                // Two columns, so gifs are laid out in pairs per row.
                recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
            }
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroyView() {

        // Drops the adapter with its RecyclerView so that late list deliveries are skipped and the
        // next view builds a new one.
        this.adapter = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        this.adapter = null;

        super.onDestroy();
    }

    /**
     * Receives query events from the otto bus. Null or whitespace-only text such as "  " is
     * ignored and the current results stay; text such as "cats" is stored in the view model and a
     * new paged list is loaded.
     */
    @com.squareup.otto.Subscribe
    public final void onNewGifQuery(TaggedValue event) {
        Intrinsics.checkNotNullParameter(event, "event");
        CharSequence query = event.getValue();
        boolean blank;

        if (query != null && !kotlin.text.StringsKt.isBlank(query)) {

            blank = false;
        } else {

            blank = true;
        }

        if (!blank) {

            AttachmentViewModel viewModel = this.viewModel;

            if (viewModel == null) {

                Intrinsics.throwUninitializedPropertyAccessException("vm");
            }

            // Stored first so that getGiphyQuery below, and any later resume, load this query.
            viewModel.setGiphyQuery(event.getValue());
            viewModel = this.viewModel;

            if (viewModel == null) {

                Intrinsics.throwUninitializedPropertyAccessException("vm");
            }
            // reload

            AttachmentViewModel queryViewModel = this.viewModel;

            if (queryViewModel == null) {

                Intrinsics.throwUninitializedPropertyAccessException("vm");
            }

            LiveData pagedList = viewModel.getPagedGiphyList(queryViewModel.getGiphyQuery());
            // Needs the fragment's view to exist; getViewLifecycleOwner throws if the event
            // arrives while there is no view.
            LifecycleOwner owner = this.getViewLifecycleOwner();
            // Replaces the observer of the previous query on the same view lifecycle.
            Observer observer = new Observer() {

                @Override
                public void onChanged(Object data) {
                    this.handleList((PagedList) data);
                }

                public final void handleList(PagedList<GiphyGif> list) {
                    Integer size;
                    StringBuilder message = (new StringBuilder()).append("Giphy list: ");

                    if (list != null) {
                        size = list.size();
                    } else {
                        size = null;
                    }
                    Log.d("GiphyFragment", message.append(size).toString());
                    GiphyGridAdapter gridAdapter = AttachmentFragment.this.adapter;
                    if (gridAdapter != null) {

                        gridAdapter.submitList(list);
                    }
                }
            };

            if (this.giphyList != null) {
                this.giphyList.removeObservers(owner);
            }
            this.giphyList = pagedList;
            pagedList.observe(owner, observer);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
