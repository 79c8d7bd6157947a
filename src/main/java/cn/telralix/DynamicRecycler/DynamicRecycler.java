/*
 * Exposes App Inventor blocks that configure and drive a RecyclerView-based list held by
 * dynamically created components. Each Set method resolves a procedure by name through
 * ProcedureLookup and stores it on a public field of the component's EmptyViewRecyclerView. Build
 * later reads those fields, validates them when running in a ReplForm, and attaches either a
 * DiffYailListAdapter or a YailListAdapter depending on useDiffUtil. After Build, UpdateData and
 * the Notify methods act on whichever adapter is attached, shifting 1-based block positions to
 * 0-based indices. The property-style setters and the Setup helpers act on the inherited
 * lastComponent field.
 */
package cn.telralix.DynamicRecycler;

import androidx.recyclerview.widget.RecyclerView;

import cn.telralix.DynamicRecycler.adapter.ComponentAdapterHelper;
import cn.telralix.DynamicRecycler.adapter.DiffYailListAdapter;
import cn.telralix.DynamicRecycler.adapter.YailListAdapter;
import cn.telralix.DynamicRecycler.dynamics.ComponentBase;
import cn.telralix.DynamicRecycler.dynamics.utils.MeasurementUtils;
import cn.telralix.DynamicRecycler.dynamics.utils.ViewUtils;
import cn.telralix.DynamicRecycler.dynamics.widget.DynamicComponent;
import cn.telralix.DynamicRecycler.dynamics.widget.DynamicContainer;
import cn.telralix.DynamicRecycler.procedures.ProcedureArityException;
import cn.telralix.DynamicRecycler.procedures.ProcedureLookup;
import cn.telralix.DynamicRecycler.view.EmptyViewRecyclerView;
import cn.telralix.DynamicRecycler.widget.LinearArrangement;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.YailList;

import gnu.mapping.ProcedureN;
import gnu.math.IntNum;

import java.util.Arrays;

/**
 * Extension for RecyclerView with DiffUtil smart updates
 */
@DesignerComponent(
        version = 1,
        versionName = "1.0",
        description = "使用 <a target=\"_blank\" href=\"https://developer.android.com/guide/topics/ui/layout/recyclerview\">RecyclerView</a> 高效渲染大型数据集的扩展，" +
                "更现代化的动态流式布局。支持线性布局、网格布局、瀑布流布局，以及智能差异更新(DiffUtil)。",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "aiwebres/icon.png",
        helpUrl = "https://extensions.example/reference/extensions/DynamicRecycler.html"
)
@UsesLibraries(libraries = "recyclerview-1.3.2.jar")
@SimpleObject(external = true)
public class DynamicRecycler extends ComponentBase {
    /**
     * Fixed at construction. Every arity check in the Set methods and every precondition check in
     * Build runs only when this is true, so outside a ReplForm those checks are skipped entirely.
     */
    private final boolean inReplForm;
    /**
     * Creates a new component.
     *
     * @param container the parent container component
     */
    public DynamicRecycler(ComponentContainer container) {
        super(container.$form());
        // Reads the inherited form field passed to the base constructor, so it reflects the form
        // type only at construction time.
        inReplForm = form instanceof ReplForm;
    }
    /**
     * Set only through the designer property TestProcedures, false by default. When true in a
     * ReplForm, Build calls the user procedures once with probe arguments before it binds any
     * data.
     */
    private boolean testMode = false;
    // ========== 核心功能 ==========

    @Override
    public EmptyViewRecyclerView createInstanceOfView() {
        // Turning off padding clipping lets items draw into the padding area. Turning off child
        // clipping lets them draw outside their own bounds.
        EmptyViewRecyclerView view = new EmptyViewRecyclerView(form);
        view.setClipToPadding(false);
        view.setClipChildren(false);
        return view;
    }

    /**
     * Resolves the component and its view, runs the ReplForm-only checks, then sets a new adapter
     * over data. The checks run in this order: view provider present, layout manager present,
     * probe calls under testMode with non-empty data, then comparator checks when useDiffUtil is
     * set. Any Throwable, checked or not, leaves through sneakyThrow unchanged.
     */
    @SimpleFunction(description = "构建 RecyclerView 并绑定数据。必须先设置 ViewProvider 和 LayoutManager。")
    public void Build(Object component, YailList data) {
        try {
            // The item's id is the first argument of every probe call and of every exception
            // thrown below.
            DynamicComponent item = findOrCastComponent(component);
            EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(item);

            // 检查前置条件
            if (inReplForm) {
                // These two presence checks do not need probing, so they run even when testMode is
                // off.
                if (recyclerView.viewProvider == null) throw new NoViewProviderException(item.getId());
                if (recyclerView.getLayoutManager() == null) throw new NoLayoutManagerException(item.getId());
                // Probing is skipped for an empty list and whenever testMode is off, so a default
                // Build never calls the user procedures at this point.
                if (data.size() > 0 && testMode) {
                    // Without a view-type provider, the probe uses type 0.
                    int viewType = 0;
                    if (recyclerView.viewTypeProvider != null) {
                        // The view-type provider is probed with position 1. Any result that is not an
                        // integer is rejected, so a provider returning text or a decimal fails here
                        // rather than at bind time.
                        Object result = recyclerView.viewTypeProvider.apply2(item.getId(), 1);
                        if (result instanceof IntNum) {
                            viewType = ((IntNum) result).intValue();
                        } else {
                            // For example, a provider returning 2 passes and sets viewType to 2,
                            // while one returning "2" as text fails here.
                            throw new ViewTypeResultException(item.getId());
                        }
                    }
                    // A throwaway arrangement created under the item's container serves as the
                    // root argument for the probe call.
                    DynamicContainer container = LinearArrangement.create(item.getContainer(), "r_test");
                    // Receives the probed view type, or 0 when no type provider is set.
                    Object result = recyclerView.viewProvider.apply3(item.getId(), container, viewType);
                    // The provider must return a boolean or a view component. On success the probe
                    // container's view is detached, so the test does not leave a stray view in the
                    // layout.
                    if (!(result instanceof Boolean) && !(result instanceof AndroidViewComponent)) {
                        throw new ViewProviderResultException(item.getId());
                    } else {
                        ViewUtils.remove(container.getView());
                    }
                }
                if (recyclerView.useDiffUtil) {
                    // With DiffUtil on, a content comparator is required unless smartUpdate is set.
                    // Only EnableSmartUpdate sets smartUpdate, which is how that mode runs without
                    // comparators.
                    if (!recyclerView.smartUpdate && recyclerView.contentComparator == null) {
                        throw new ComparatorMissingException(item.getId());
                    }
                    if (testMode) {
                        // Both items are the same probe string, and only the result type is
                        // checked. A comparator returning false still passes.
                        if (recyclerView.contentComparator != null && !(recyclerView.contentComparator.apply3(item.getId(), "@Test", "@Test") instanceof Boolean)) {
                            throw new ComparatorResultException(item.getId());
                        }
                        // The item comparator set by SetItemComparator is optional, so it is only
                        // checked when present.
                        if (recyclerView.itemComparator != null && !(recyclerView.itemComparator.apply3(item.getId(), "@Test", "@Test") instanceof Boolean)) {
                            throw new ComparatorResultException(item.getId());
                        }
                    }
                }
            }
            // Uses the raw Adapter type so that either adapter class fits. The choice is fixed
            // here, so a later UseDiffUtil call needs another Build to change adapter type.
            RecyclerView.Adapter adapter;
            if (recyclerView.useDiffUtil) {
                adapter = new DiffYailListAdapter(data, item);
            } else {
                adapter = new YailListAdapter(data, item);
            }
            // Replaces any adapter from an earlier Build. UpdateData and the Notify methods act on
            // this one afterwards.
            recyclerView.setAdapter(adapter);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword here just ends the method for Java's
            // flow rules.
            throw sneakyThrow(thrown);
        }
    }

    // ========== ViewProvider & Editor ==========

    @SimpleFunction(description = "设置视图提供者过程，用于创建列表项视图。过程签名: procedure(id, root, viewType)")
    public void SetViewProvider(Object component, final String procedureSymbol) {
        // Resolves the procedure by its symbol. In a ReplForm its maxArgs must be exactly 3 to
        // match (id, root, viewType); any other value is rejected.
        try {
            final EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
            ProcedureN procedure = ProcedureLookup.getProcedure(procedureSymbol, form);
            if (inReplForm) {
                String procedureSignature = "id, root, viewType";
                if (procedure.maxArgs() != 3) {
                    throw new ProcedureArityException(procedureSymbol, procedureSignature);
                }
            }
            // Stored on the view itself, so each RecyclerView keeps its own provider, and Build
            // reads it from there.
            recyclerView.viewProvider = procedure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Clearing the provider makes the next Build in a ReplForm fail with NoViewProviderException.
     */
    @SimpleFunction(description = "移除视图提供者过程")
    public void RemoveViewProvider(Object component) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.viewProvider = null;
    }

    /**
     * Uses the same lookup and ReplForm check as SetViewProvider, but the procedure must take
     * exactly four arguments.
     */
    @SimpleFunction(description = "设置视图编辑器过程，用于绑定数据到列表项。过程签名: procedure(id, position, root, viewType)")
    public void SetViewEditor(Object component, final String procedureSymbol) {
        try {
            final EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
            ProcedureN procedure = ProcedureLookup.getProcedure(procedureSymbol, form);
            if (inReplForm) {
                String procedureSignature = "id, position, root, viewType";
                if (procedure.maxArgs() != 4) {
                    throw new ProcedureArityException(procedureSymbol, procedureSignature);
                }
            }
            // Build never requires a view editor. The Setup helpers set one only when the given
            // name is neither null nor empty.
            recyclerView.viewEditor = procedure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SimpleFunction(description = "移除视图编辑器过程")
    public void RemoveViewEditor(Object component) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.viewEditor = null;
    }

    /**
     * Requires exactly two arguments in a ReplForm. The Build probe under testMode also requires
     * an integer result.
     */
    @SimpleFunction(description = "设置视图类型提供者过程，用于多类型列表。过程签名: procedure(id, position)，返回视图类型编号")
    public void SetViewTypeProvider(Object component, final String procedureSymbol) {
        try {
            final EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
            ProcedureN procedure = ProcedureLookup.getProcedure(procedureSymbol, form);
            if (inReplForm) {
                String procedureSignature = "id, position";
                if (procedure.maxArgs() != 2) {
                    throw new ProcedureArityException(procedureSymbol, procedureSignature);
                }
            }
            recyclerView.viewTypeProvider = procedure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SimpleFunction(description = "移除视图类型提供者过程")
    public void RemoveViewTypeProvider(Object component) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        // Without a type provider, the Build probe falls back to view type 0.
        recyclerView.viewTypeProvider = null;
    }

    // ========== ItemComparator (DiffUtil) ==========

    @SimpleFunction(description = "设置项目比较器（DiffUtil），用于判断两项是否为同一对象。过程签名: procedure(id, oldItem, newItem)")
    public void SetItemComparator(Object component, final String procedureSymbol) {
        // Same pattern as the other setters: look up the procedure by symbol, check it takes three
        // arguments in a ReplForm, then store it.
        try {
            final EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
            ProcedureN procedure = ProcedureLookup.getProcedure(procedureSymbol, form);
            if (inReplForm) {
                String procedureSignature = "id, oldItem, newItem";
                if (procedure.maxArgs() != 3) {
                    throw new ProcedureArityException(procedureSymbol, procedureSignature);
                }
            }
            // Optional. Build never requires it and only probes its result type under testMode.
            recyclerView.itemComparator = procedure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SimpleFunction(description = "移除项目比较器过程")
    public void RemoveItemComparator(Object component) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.itemComparator = null;
    }

    /**
     * Follows the same arity rule as the item comparator. In a ReplForm, Build throws
     * ComparatorMissingException without it when useDiffUtil is on and smartUpdate is off.
     */
    @SimpleFunction(description = "设置内容比较器（DiffUtil），用于判断两项内容是否相同。启用 DiffUtil 时必须设置。")
    public void SetContentComparator(Object component, final String procedureSymbol) {
        try {
            final EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
            ProcedureN procedure = ProcedureLookup.getProcedure(procedureSymbol, form);
            if (inReplForm) {
                String procedureSignature = "id, oldItem, newItem";
                if (procedure.maxArgs() != 3) {
                    throw new ProcedureArityException(procedureSymbol, procedureSignature);
                }
            }
            recyclerView.contentComparator = procedure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SimpleFunction(description = "移除内容比较器过程")
    public void RemoveContentComparator(Object component) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        // After EnableSmartUpdate, removing this does not affect Build. With UseDiffUtil alone,
        // the next ReplForm Build fails.
        recyclerView.contentComparator = null;
    }

    // ========== 滚动监听器 ==========

    @SimpleFunction(description = "设置滚动状态监听器。过程签名: procedure(id, scrollState)")
    public void SetScrollStateListener(Object component, final String procedureSymbol) {
        try {
            // Stores a two-argument procedure (id, scrollState) on the view. Build never checks or
            // probes it.
            final EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
            ProcedureN procedure = ProcedureLookup.getProcedure(procedureSymbol, form);
            if (inReplForm) {
                String procedureSignature = "id, scrollState";
                if (procedure.maxArgs() != 2) {
                    throw new ProcedureArityException(procedureSymbol, procedureSignature);
                }
            }
            recyclerView.scrollStateListener = procedure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SimpleFunction(description = "移除滚动状态监听器")
    public void RemoveScrollStateListener(Object component) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.scrollStateListener = null;
    }

    @SimpleFunction(description = "设置滚动位置监听器。过程签名: procedure(id, x, y)")
    public void SetScrollChangedListener(Object component, final String procedureSymbol) {
        try {
            // Requires exactly three arguments in a ReplForm: the id, then x and y.
            final EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
            ProcedureN procedure = ProcedureLookup.getProcedure(procedureSymbol, form);
            if (inReplForm) {
                String procedureSignature = "id, x, y";
                if (procedure.maxArgs() != 3) {
                    throw new ProcedureArityException(procedureSymbol, procedureSignature);
                }
            }
            recyclerView.scrollChangedListener = procedure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SimpleFunction(description = "移除滚动位置监听器")
    public void RemoveScrollChangedListener(Object component) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.scrollChangedListener = null;
    }

    // ========== DiffUtil ==========

    @SimpleFunction(description = "启用或禁用 DiffUtil 智能差异更新。启用后需设置 ContentComparator。")
    public void UseDiffUtil(Object component, boolean useDiffUtil) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        // The DiffUtil flag only takes effect at the next Build.
        recyclerView.useDiffUtil = useDiffUtil;
    }

    // ========== LayoutManager ==========

    @SimpleFunction(description = "设置布局管理器。使用 CreateXxxManager 方法创建布局管理器。")
    public void SetLayoutManager(Object component, LayoutHelper layoutHelper) {
        // A null helper returns early and leaves the current manager and decorations untouched.
        // Only RemoveLayoutManager clears the manager.
        if (layoutHelper == null) {
            return;
        }
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.setLayoutManager(layoutHelper.layoutManager);
        // Remove existing item decorations before adding the new one
        for (int index = recyclerView.getItemDecorationCount() - 1; index >= 0; index--) {
            recyclerView.removeItemDecorationAt(index);
        }
        // When the helper carries no decorator, the view ends with no decorations at all, because
        // the loop above already cleared them.
        if (layoutHelper.marginDecorator != null) {
            recyclerView.addItemDecoration(layoutHelper.marginDecorator);
        }
    }

    /**
     * Once the manager is cleared, a Build in a ReplForm fails with NoLayoutManagerException until
     * a new one is set.
     */
    @SimpleFunction(description = "移除布局管理器")
    public void RemoveLayoutManager(Object component) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.setLayoutManager(null);  // Pass null to remove the manager
    }

    @SimpleFunction(description = "创建线性布局管理器。horizontal: 是否水平排列; reverseLayout: 是否反向; stackFromEnd: 是否从末尾堆叠; spacing: 项间距(dp)")
    public LayoutHelper CreateLinearManager(boolean horizontal, boolean reverseLayout, boolean stackFromEnd, int spacing) {
        // Spacing arrives in dp and is converted to pixels against the form before the helper sees
        // it. The three flags are passed through unchanged.
        int spacingPx = MeasurementUtils.calculatePixels(form, spacing);
        return LayoutHelper.createLinearLayout(horizontal, reverseLayout, stackFromEnd, spacingPx);
    }

    @SimpleFunction(description = "创建网格布局管理器。spanCount: 列数; horizontal: 是否水平; reverseLayout: 是否反向; spacing: 项间距(dp)")
    public LayoutHelper CreateGridManager(int spanCount, boolean horizontal, boolean reverseLayout, int spacing) {
        // spanCount is passed through unchanged; only the spacing is converted to pixels.
        int spacingPx = MeasurementUtils.calculatePixels(form, spacing);
        return LayoutHelper.createGridLayout(spanCount, horizontal, reverseLayout, spacingPx);
    }

    @SimpleFunction(description = "创建瀑布流布局管理器。spanCount: 列数; horizontal: 是否水平; reverseLayout: 是否反向; spacing: 项间距(dp)")
    public LayoutHelper CreateStaggeredGridManager(int spanCount, boolean horizontal, boolean reverseLayout, int spacing) {
        // Same dp-to-pixel conversion as the other Create methods, so SetupStaggeredList can call
        // this directly with a dp value.
        int spacingPx = MeasurementUtils.calculatePixels(form, spacing);
        return LayoutHelper.createStaggeredLayout(spanCount, horizontal, reverseLayout, spacingPx);
    }

    // ========== 完整视图（包含RecyclerView）==========

    @SimpleFunction(description = "一键创建垂直列表：创建RecyclerView + 设置垂直布局 + 设置回调 + 绑定数据。spacing: 项间距(dp)，0为无间距")
    public void SetupVerticalList(String componentName, AndroidViewComponent container, String viewProviderProc, String viewEditorProc, YailList data, int spacing) {
        // 1. 创建 RecyclerView 组件
        Create(componentName, container);
        // Read right after Create, so this is the component that call just made. All later steps
        // in this helper target it explicitly.
        DynamicComponent item = lastComponent;
        // 2. 设置垂直线性布局（可能带间距）
        int spacingPx = MeasurementUtils.calculatePixels(form, spacing);
        // All flags false gives a vertical, non-reversed list that does not stack from the end.
        // Spacing has already been converted to pixels.
        SetLayoutManager(item, LayoutHelper.createLinearLayout(false, false, false, spacingPx));
        // 3. 设置视图提供者
        SetViewProvider(item, viewProviderProc);
        // 4. 设置视图编辑器
        if (viewEditorProc != null && !viewEditorProc.isEmpty()) {
            // An empty or null editor name leaves any editor unset, which Build accepts.
            SetViewEditor(item, viewEditorProc);
        }
        // 5. 绑定数据
        Build(item, data);
    }

    /**
     * Runs the same steps as SetupVerticalList; only the first flag of the linear layout differs,
     * which makes the list horizontal.
     */
    @SimpleFunction(description = "一键创建水平滚动列表：创建RecyclerView + 设置水平布局 + 设置回调 + 绑定数据。spacing: 项间距(dp)")
    public void SetupHorizontalList(String componentName, AndroidViewComponent container, String viewProviderProc, String viewEditorProc, YailList data, int spacing) {
        // 1. 创建 RecyclerView 组件
        Create(componentName, container);
        // Taken from lastComponent right after Create, as in the vertical helper.
        DynamicComponent item = lastComponent;
        // 2. 设置水平线性布局（可能带间距）
        int spacingPx = MeasurementUtils.calculatePixels(form, spacing);
        SetLayoutManager(item, LayoutHelper.createLinearLayout(true, false, false, spacingPx));
        // 3. 设置视图提供者
        SetViewProvider(item, viewProviderProc);
        // 4. 设置视图编辑器
        if (viewEditorProc != null && !viewEditorProc.isEmpty()) {
            SetViewEditor(item, viewEditorProc);
        }
        // 5. 绑定数据
        Build(item, data);
    }

    @SimpleFunction(description = "一键创建网格列表。columns: 列数; spacing: 项间距(dp)")
    public void SetupGridList(String componentName, AndroidViewComponent container, int columns, String viewProviderProc, String viewEditorProc, YailList data, int spacing) {
        // Same sequence as the linear helpers, but columns becomes the span count of a vertical,
        // non-reversed grid.
        Create(componentName, container);
        DynamicComponent item = lastComponent;
        int spacingPx = MeasurementUtils.calculatePixels(form, spacing);
        SetLayoutManager(item, LayoutHelper.createGridLayout(columns, false, false, spacingPx));
        SetViewProvider(item, viewProviderProc);
        if (viewEditorProc != null && !viewEditorProc.isEmpty()) {
            SetViewEditor(item, viewEditorProc);
        }
        Build(item, data);
    }

    @SimpleFunction(description = "一键创建瀑布流列表（适合不等高项目如图片墙）。columns: 列数; spacing: 项间距(dp)")
    public void SetupStaggeredList(String componentName, AndroidViewComponent container, int columns, String viewProviderProc, String viewEditorProc, YailList data, int spacing) {
        Create(componentName, container);
        DynamicComponent item = lastComponent;
        // Unlike the other helpers, the raw dp spacing goes through CreateStaggeredGridManager,
        // which converts it itself. The resulting pixels match the explicit conversion used
        // elsewhere.
        SetLayoutManager(item, CreateStaggeredGridManager(columns, false, false, spacing));
        SetViewProvider(item, viewProviderProc);
        if (viewEditorProc != null && !viewEditorProc.isEmpty()) {
            SetViewEditor(item, viewEditorProc);
        }
        // Build runs the same ReplForm checks here, so a missing or wrong-arity provider fails
        // this helper after the component already exists.
        Build(item, data);
    }

    // ========== 辅助方法 ==========

    @SimpleFunction(description = "启用智能更新（DiffUtil），无需手动设置比较器，自动使用默认比较逻辑")
    public void EnableSmartUpdate(Object component) {
        // Sets both flags. Turning DiffUtil off later through UseDiffUtil leaves smartUpdate set.
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.useDiffUtil = true;
        // smartUpdate lets Build accept DiffUtil mode without a content comparator.
        recyclerView.smartUpdate = true;
    }

    @SimpleFunction(description = "更新数据列表（作用于最后创建的组件），自动检测智能更新模式")
    public void RefreshData(YailList newData) {
        // Delegates to UpdateData, so it throws NoAdapterException when the last component has not
        // been built yet.
        UpdateData(lastComponent, newData);
    }

    @SimpleProperty(description = "启用智能更新（作用于最后创建的组件）")
    public void SmartUpdate(boolean enabled) {
        // Passing false does nothing: it does not turn smart update or DiffUtil off.
        if (enabled) {
            EnableSmartUpdate(lastComponent);
        }
    }

    @SimpleFunction(description = "滚动到指定位置（从1开始，作用于最后创建的组件），无动画")
    public void ScrollToPosition(int position) {
        // Takes a 1-based position; ScrollTo shifts it to 0-based.
        ScrollTo(lastComponent, position);
    }

    @SimpleFunction(description = "平滑滚动到指定位置（从1开始，作用于最后创建的组件），带动画")
    public void SmoothScrollToPosition(int position) {
        // Takes a 1-based position; SmoothScrollTo does the shift.
        SmoothScrollTo(lastComponent, position);
    }

    @SimpleFunction(description = "设置 RecyclerView 是否具有固定大小，有助于优化性能")
    public void SetHasFixedSize(Object component, boolean hasFixedSize) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    @SimpleFunction(description = "设置数据为空时显示的组件")
    public void SetEmptyComponent(Object component, AndroidViewComponent emptyView) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        // Hands the target component's Android view to the RecyclerView. RemoveEmptyComponent
        // clears it again by passing null.
        recyclerView.setEmptyView(emptyView.getView());
    }

    @SimpleFunction(description = "移除空视图组件")
    public void RemoveEmptyComponent(Object component) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.setEmptyView(null);
    }

    @SimpleFunction(description = "获取组件在列表中的位置（从 1 开始）")
    public int GetComponentPosition(Object component, AndroidViewComponent target) {
        DynamicComponent item = findOrCastComponent(component);
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(item);
        // A result of -1 means the target's view was not found and becomes a
        // ComponentNotFoundException. Any other value is returned as is, with no 1-based shift
        // done here.
        int result = ComponentAdapterHelper.findItemPosition(recyclerView, target.getView());
        if (result == -1) {
            throw new ComponentNotFoundException(item.getId(), "GetComponentPosition");
        }
        return result;
    }

    @SimpleFunction(description = "通知数据集已完全更改。不能与 DiffUtil 一起使用。")
    public void NotifyDataSetChanged(Object component) {
        DynamicComponent item = findOrCastComponent(component);
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(item);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            throw new NoAdapterException(item.getId(), "NotifyDataSetChanged");
        }
        // A DiffUtil adapter is rejected, and the message points to UpdateData instead. Unlike the
        // per-item Notify methods, this throws a plain RuntimeException rather than
        // DiffUtilNotifyException.
        if (adapter instanceof DiffYailListAdapter) {
            throw new RuntimeException("NotifyDataSetChanged 不能与 DiffUtil 一起使用，请使用 UpdateData 方法");
        }
        adapter.notifyDataSetChanged();
    }

    @SimpleFunction(description = "使用新数据更新列表。如果启用了 DiffUtil，会自动计算差异并应用动画。")
    public void UpdateData(Object component, YailList newData) {
        DynamicComponent item = findOrCastComponent(component);
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(item);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            throw new NoAdapterException(item.getId(), "UpdateData");
        }
        // A DiffUtil adapter receives a new Java list built from the YailList's array through
        // updateItems. A plain adapter has its items replaced and is told the whole set changed.
        if (adapter instanceof DiffYailListAdapter) {
            ((DiffYailListAdapter) adapter).updateItems(Arrays.asList(newData.toArray()));
        } else {
            // The cast relies on Build having installed one of its two adapter types.
            YailListAdapter yailAdapter = (YailListAdapter) adapter;
            yailAdapter.items = newData;
            adapter.notifyDataSetChanged();
        }
    }

    @SimpleFunction(description = "通知指定位置的项已更改（从 1 开始）。不能与 DiffUtil 一起使用。")
    public void NotifyItemChanged(Object component, int position) {
        DynamicComponent item = findOrCastComponent(component);
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(item);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            throw new NoAdapterException(item.getId(), "NotifyItemChanged");
        }
        if (adapter instanceof DiffYailListAdapter) {
            throw new DiffUtilNotifyException(item.getId(), "NotifyItemChanged");
        }
        position = position - 1;  // Convert to 0-based index
        adapter.notifyItemChanged(position);
    }

    @SimpleFunction(description = "通知在指定位置插入了新项（从 1 开始）。不能与 DiffUtil 一起使用。")
    public void NotifyItemInserted(Object component, int position) {
        // This only sends a notification and leaves the adapter's items unchanged, so the caller
        // must already have added the item to the list. For example, position 1 notifies index 0.
        DynamicComponent item = findOrCastComponent(component);
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(item);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            throw new NoAdapterException(item.getId(), "NotifyItemInserted");
        }
        if (adapter instanceof DiffYailListAdapter) {
            throw new DiffUtilNotifyException(item.getId(), "NotifyItemInserted");
        }
        position = position - 1;  // Convert to 0-based index
        adapter.notifyItemInserted(position);
    }

    @SimpleFunction(description = "通知移除了指定位置的项（从 1 开始）。不能与 DiffUtil 一起使用。")
    public void NotifyItemRemoved(Object component, int position) {
        // As with NotifyItemInserted, the item must already be gone from the adapter's list; only
        // the notification is sent here.
        DynamicComponent item = findOrCastComponent(component);
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(item);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            throw new NoAdapterException(item.getId(), "NotifyItemRemoved");
        }
        if (adapter instanceof DiffYailListAdapter) {
            throw new DiffUtilNotifyException(item.getId(), "NotifyItemRemoved");
        }
        position = position - 1;  // Convert to 0-based index
        adapter.notifyItemRemoved(position);
    }

    /**
     * Example: position 1 scrolls to index 0, the first item.
     */
    @SimpleFunction(description = "立即滚动到指定位置（从 1 开始），无动画")
    public void ScrollTo(Object component, int position) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        recyclerView.scrollToPosition(position - 1);  // Convert to 0-based
    }

    @SimpleFunction(description = "平滑滚动到指定位置（从 1 开始），带动画")
    public void SmoothScrollTo(Object component, int position) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        position = position - 1;  // Convert to 0-based
        // Smooth scrolling is skipped while layout is suppressed. A missing layout manager is
        // logged and ignored rather than thrown, so a smooth-scroll block run too early does not
        // raise an error.
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * The direction is passed to the view unchanged. The Left and Right properties supply the -1
     * and 1 it takes.
     */
    @SimpleFunction(description = "检查是否可以水平滚动。direction: -1=左, 1=右")
    public boolean CanScrollHorizontally(Object component, int direction) {
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        return recyclerView.canScrollHorizontally(direction);
    }

    @SimpleFunction(description = "检查是否可以垂直滚动。direction: -1=上, 1=下")
    public boolean CanScrollVertically(Object component, int direction) {
        // Accepts the Top and Bottom properties, which share their values with Left and Right.
        EmptyViewRecyclerView recyclerView = (EmptyViewRecyclerView) findViewOrCastComponent(component);
        return recyclerView.canScrollVertically(direction);
    }

    // ========== 方向常量 ==========

    @SimpleProperty(description = "方向常量：左")
    public int Left() {
        // Top shares -1 with Left, and Bottom shares 1 with Right. Which axis they mean depends
        // only on which CanScroll method receives them.
        return -1;
    }

    @SimpleProperty(description = "方向常量：右")
    public int Right() {
        return 1;
    }

    @SimpleProperty(description = "方向常量：上")
    public int Top() {
        return -1;
    }

    @SimpleProperty(description = "方向常量：下")
    public int Bottom() {
        return 1;
    }

    // ========== 滚动状态常量 ==========

    @SimpleProperty(description = "滚动状态：空闲（未滚动）")
    public int ScrollStateIdle() {
        // Passes RecyclerView's own constants through, so blocks can compare scroll states against
        // them without hard-coding numbers.
        return RecyclerView.SCROLL_STATE_IDLE;
    }

    @SimpleProperty(description = "滚动状态：拖拽中（用户触摸滑动）")
    public int ScrollStateDragging() {
        return RecyclerView.SCROLL_STATE_DRAGGING;
    }

    @SimpleProperty(description = "滚动状态：惯性滑动中（松手后的滚动）")
    public int ScrollStateSettling() {
        return RecyclerView.SCROLL_STATE_SETTLING;
    }

    /**
     * This override and the three below are empty, so the inherited click blocks have no effect on
     * this component.
     */
    @Override
    public void Click(String procedureSymbol, DynamicComponent component) {}

    @Override
    public void LongClick(String procedureSymbol, DynamicComponent component) {}

    @Override
    public void Clickable(boolean clickable) {}

    @Override
    public void LongClickable(boolean longClickable) {}

    /**
     * This and the following property setters each forward lastComponent to the matching Set
     * method, so they apply the same ReplForm checks and affect only that component.
     */
    @SimpleProperty(description = "设置视图提供者过程（作用于最后创建的组件）")
    public void ViewProvider(String procedureSymbol) {
        SetViewProvider(lastComponent, procedureSymbol);
    }

    @SimpleProperty(description = "设置视图编辑器过程（作用于最后创建的组件）")
    public void ViewEditor(String procedureSymbol) {
        SetViewEditor(lastComponent, procedureSymbol);
    }

    @SimpleProperty(description = "设置视图类型提供者过程（作用于最后创建的组件）")
    public void ViewTypeProvider(String procedureSymbol) {
        SetViewTypeProvider(lastComponent, procedureSymbol);
    }

    @SimpleProperty(description = "设置项目比较器过程（作用于最后创建的组件）")
    public void ItemComparator(String procedureSymbol) {
        SetItemComparator(lastComponent, procedureSymbol);
    }

    @SimpleProperty(description = "设置内容比较器过程（作用于最后创建的组件）")
    public void ContentComparator(String procedureSymbol) {
        SetContentComparator(lastComponent, procedureSymbol);
    }

    @SimpleProperty(description = "设置滚动状态监听器（作用于最后创建的组件）")
    public void ScrollStateListener(String procedureSymbol) {
        SetScrollStateListener(lastComponent, procedureSymbol);
    }

    @SimpleProperty(description = "设置滚动位置监听器（作用于最后创建的组件）")
    public void ScrollChangedListener(String procedureSymbol) {
        SetScrollChangedListener(lastComponent, procedureSymbol);
    }

    @SimpleProperty(description = "启用/禁用 DiffUtil（作用于最后创建的组件）")
    public void DiffUtils(boolean useDiffUtil) {
        // Like UseDiffUtil, it only changes the flag that the next Build reads.
        UseDiffUtil(lastComponent, useDiffUtil);
    }

    @SimpleProperty(description = "设置布局管理器（作用于最后创建的组件）")
    public void LayoutManager(LayoutHelper layoutHelper) {
        // A null helper is ignored, as in SetLayoutManager.
        SetLayoutManager(lastComponent, layoutHelper);
    }

    @SimpleProperty(description = "设置是否固定大小（作用于最后创建的组件）")
    public void HasFixedSize(boolean hasFixedSize) {
        SetHasFixedSize(lastComponent, hasFixedSize);
    }

    @SimpleProperty(description = "设置空视图组件（作用于最后创建的组件）")
    public void EmptyComponent(AndroidViewComponent component) {
        SetEmptyComponent(lastComponent, component);
    }

    @SimpleProperty(category = PropertyCategory.APPEARANCE,
            description = "是否在开发模式下测试过程返回值")
    public boolean TestProcedures() {
        // Readable from blocks; the setter below is hidden from blocks and is set in the designer.
        return testMode;
    }

    @DesignerProperty(
            editorType = DesignerProperty.PROPERTY_TYPE_BOOLEAN,
            defaultValue = "False"
    )
    @SimpleProperty(userVisible = false)
    public void TestProcedures(boolean enabled) {
        // Build reads this only when running in a ReplForm.
        testMode = enabled;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so it never fails at run time. Declaring T lets
        // any Throwable, including checked ones, pass out without a throws clause, and the
        // caller's throw of the return value is never reached.
        throw (T) thrown;
    }
}
