/*
 * Concrete binding for a layout with a toolbar, a conversation type text and a recycler view under
 * a LinearLayout root. The public constructor maps four slots. The private constructor passes
 * slots 1 to 3 to FragmentConversationInfoBinding and keeps slot 0 itself. The remaining methods
 * only track a dirty flag.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;

public class ToolbarRecyclerBinding extends FragmentConversationInfoBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.conversation_type, 2);
        viewIds.put(R.id.recycler_view, 3);
    }

    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots cover the root in 0 plus the three ids above; adding an id to viewIds
        // requires raising this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the conversation type text, goes first, then the recycler view from slot 3 and
        // the toolbar from slot 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (RecyclerView) bindings[3]
                , (Toolbar) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any variable id and stores nothing, since this binding has no variables to
     * set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
