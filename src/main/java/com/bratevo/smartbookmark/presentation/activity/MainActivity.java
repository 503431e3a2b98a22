/*
 * Runs the main bookmark screen: it shows the contents of one current folder, or of a search
 * result, as a reorderable grid or list, and sends each user action to a use case run through
 * UseCaseExecutor. Completed use cases come back as EventBus events on the main thread to the
 * subscriber methods below, which mostly set currentItem and call refreshView; refreshView reloads
 * the items, and the result lands in updateItems. Events are only received between onResume and
 * onPause, where the subscription is registered and removed. onStart binds a Custom Tabs browser
 * service, and its session is used to open bookmark and search URLs; onStop unbinds it. The banner
 * and a rewarded ad that stores a reward expiry time are handled here as well.
 */
package com.bratevo.smartbookmark.presentation.activity;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.BookmarkAdapter;

import adload.RewardedLoadHandler;

import ads.AdLoadFailure;
import ads.BannerView;
import ads.BannerViewBase;
import ads.RewardEarnedListener;

import advertising.AdSettings;

import clock.TimeProvider;

import com.bratevo.smartbookmark.BookmarkApplication;
import com.bratevo.smartbookmark.R;
import com.bratevo.smartbookmark.presentation.view.BookmarkView;
import com.bratevo.smartbookmark.presentation.view.CustomAdView;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import connection.BrowserServiceConnection;
import connection.ServiceCallback;

import di.DaggerUseCaseComponent;

import dialog.CreateBookmarkDialog;
import dialog.CreateFolderDialog;
import dialog.OfferRewardDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import listener.ActionClickListener;
import listener.RewardDialogListener;
import listener.SplashKeepCondition;

import logging.Logger;

import model.BaseItem;
import model.Bookmark;
import model.Folder;
import model.SearchFolder;
import model.SearchItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import popup.PopupDialog;

import registry.EventBusRegistry;

import reward.RewardedAdHandle;

import search.SearchEngine;

import service.BrowserService;

import splash.Api31SplashScreen;
import splash.LegacySplashScreenImpl;

import tabs.TabsCallback;
import tabs.TabsClient;
import tabs.TabsServiceConnection;
import tabs.TabsSession;

import ui.FadeInAnimationListener;
import ui.ReorderListener;
import ui.SpacingItemDecoration;

import usecase.CreateItemUseCase;
import usecase.DeleteItemUseCase;
import usecase.GetCurrentFolderUseCase;
import usecase.GetItemUseCase;
import usecase.GetItemsUseCase;
import usecase.MoveItemUseCase;
import usecase.OpenFolderUseCase;
import usecase.ReorderItemsUseCase;
import usecase.SearchItemsUseCase;
import usecase.UpdateFaviconUseCase;
import usecase.UpdateFaviconsUseCase;
import usecase.UpdateItemUseCase;
import usecase.UseCaseExecutor;

public class MainActivity extends AppCompatActivity implements ReorderListener, BookmarkView.OnItemClickListener, BookmarkView.OnItemSelectListener, SearchView.OnQueryTextListener, ServiceCallback {
    /**
     * Bundle key for currentItem in onSaveInstanceState and onRestoreInstanceState; the class-name
     * prefix keeps it apart from keys that other code puts into the same Bundle.
     */
    public static final String CURRENT_FOLDER_BUNDLE_KEY = MainActivity.class.getName().concat(".BUNDLE_KEY_CURRENT_FOLODER");

    public BookmarkView bookmarkView;
    public View emptyView;
    public TextView emptyAlternativeView;
    public TextView emptySecondaryAlternativeView;
    public SearchView searchView;
    public CustomAdView adView;
    public AdSettings helper;
    public KProgressHUD progressHud;
    /**
     * The folder being shown; null until GetCurrentFolderUseCase completes or a saved state is
     * restored. A SearchFolder here marks a search result, which refuses the create actions and
     * shows the empty-state search links.
     */
    public Folder currentItem;

    /**
     * Session on the bound browser service, passed to ExternalBrowserLauncher when opening URLs;
     * null until onServiceConnected creates one, and null again after a disconnect or a failed
     * newSession.
     */
    public TabsSession customTabsSession;
    /**
     * Non-null while the browser service is bound; onStart skips binding while it is set, and
     * onStop clears it so the next start binds again.
     */
    public TabsClient customTabsClient;
    /**
     * Created in onStart just before binding; onStop unbinds through it whenever it is non-null.
     */
    public BrowserServiceConnection connection;

    /**
     * Fetched once in onCreate from the application's component; each one runs through
     * UseCaseExecutor and reports back as a CompletedEvent handled below.
     */
    public GetItemUseCase getItemUseCase;
    public GetItemsUseCase getItemsUseCase;
    public SearchItemsUseCase searchItemsUseCase;
    public CreateItemUseCase createItemUseCase;
    public UpdateFaviconsUseCase updateFaviconsUseCase;
    public ReorderItemsUseCase reorderItemsUseCase;
    public GetCurrentFolderUseCase getCurrentFolderUseCase;
    public OpenFolderUseCase openFolderUseCase;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android 12以降スプラッシュスクリーンの表示
        LegacySplashScreenImpl splashScreen;
        // API 31 and later use the platform splash wrapper and older versions use the legacy one;
        // both are installed, and given their keep-on-screen condition, before super.onCreate and
        // setContentView run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen = new Api31SplashScreen(this);
        } else {
            splashScreen = new LegacySplashScreenImpl(this);
        }
        splashScreen.install();
        splashScreen.setKeepOnScreenCondition(new SplashKeepCondition(this));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The cast requires the application object to be a BookmarkApplication, otherwise it
        // throws ClassCastException before any use case is fetched.
        DaggerUseCaseComponent component = ((BookmarkApplication) getApplication()).component;
        this.getItemUseCase = component.getItemUseCaseProvider.get();
        this.getItemsUseCase = component.getItemsUseCaseProvider.get();
        this.searchItemsUseCase = component.searchItemsUseCaseProvider.get();
        this.createItemUseCase = component.createItemUseCaseProvider.get();
        this.updateFaviconsUseCase = component.updateFaviconsUseCaseProvider.get();
        this.reorderItemsUseCase = component.reorderItemsUseCaseProvider.get();
        this.getCurrentFolderUseCase = component.getCurrentFolderUseCaseProvider.get();
        this.openFolderUseCase = component.openFolderUseCaseProvider.get();

        this.bookmarkView = this.findViewById(R.id.main_grid);
        this.emptyView = this.findViewById(R.id.main_empty);
        this.adView = this.findViewById(R.id.main_ad);
        this.emptyAlternativeView = this.findViewById(R.id.main_empty_alternative);
        this.emptySecondaryAlternativeView = this.findViewById(R.id.main_empty_secondary_alternative);

        // Both empty-state links start hidden; updateItems shows them only when a search result is
        // current, and a tap searches the given engine through ActionClickListener.
        this.setupEmptyAlternative(emptyAlternativeView, this.getString(R.string.main_empty_alternative), SearchEngine.GOOGLE);
        this.setupEmptyAlternative(emptySecondaryAlternativeView, this.getString(R.string.main_empty_secondary_alternative), SearchEngine.TWITTER);

        // BookmarkView passes taps to onItemClick, item selection to onItemSelect and finished
        // drags to onReorder.
        bookmarkView.setOnItemClickListener(this);
        bookmarkView.setOnItemSelectListener(this);
        bookmarkView.setOnReorderListener(this);

        Window window = this.getWindow();
        // Queues the missing-favicon task on the main thread 400 ms later instead of running it
        // inside onCreate.
        window.getDecorView().postDelayed(new UpdateMissingFaviconsTask(this), 400L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so the two calls stay paired.
        EventBusRegistry.register(this);
        this.adView.refresh();

        // Read again on every resume so a color changed in SettingsActivity shows on return; falls
        // back to R.color.background when nothing is stored.
        String key = PreferencesHelper.getKey(this, R.string.settings_screen_background_key);
        int defaultColor = ContextCompat.getColor(this, R.color.background);
        int backgroundColor = PreferencesHelper.getPreferences(this).getInt(key, defaultColor);
        this.bookmarkView.setBackgroundColor(backgroundColor);
        this.emptyView.setBackgroundColor(backgroundColor);

        BookmarkView view = this.bookmarkView;
        String viewModeKey = PreferencesHelper.getKey(this, R.string.settings_view_mode_key);
        String viewModeValue = PreferencesHelper.getPreferences(this).getString(viewModeKey, null);
        // 1: grid, 2: list, 3: simple list
        int viewMode;
        // Maps the stored string to a mode number; a null or unknown value falls through to grid.
        // For example, a value equal to the list_simple key gives 3.
        if (TextUtils.equals(viewModeValue, PreferencesHelper.getKey(this, R.string.settings_view_mode_value_list))) {
            viewMode = 2;
        } else if (TextUtils.equals(viewModeValue, PreferencesHelper.getKey(this, R.string.settings_view_mode_value_list_simple))) {
            viewMode = 3;
        } else {
            viewMode = 1;
        }
        // Reads the over-scroll setting on every resume and applies it even when the view mode has
        // not changed.
        if (PreferencesHelper.isOverScrollEnabled(this)) {
            view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        } else {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Rebuilds the adapter, layout manager, decorations and padding only when the mode differs
        // from the view's current one; otherwise the existing adapter and its items stay as they
        // are.
        if (view.viewMode != viewMode) {
            view.viewMode = viewMode;
            // view.release runs before a new drag manager and adapter are assigned; onDestroy uses
            // the same call to tear the view down.
            view.release();
            RecyclerViewDragDropManager dragDropManager = new RecyclerViewDragDropManager();
            view.dragDropManager = dragDropManager;
            // A drag starts only on a long press and never on a plain move.
            dragDropManager.setInitiateOnLongPress(true);
            dragDropManager.setInitiateOnMove(false);
            dragDropManager.setOnItemDragEventListener(view.new ItemDragListener());
            Context context = view.getContext();
            int mode = view.viewMode;
            BookmarkAdapter adapter = new BookmarkAdapter(context, mode);
            view.bookmarkAdapter = adapter;
            // Copies the view's item listener onto the new adapter so taps still reach this
            // activity after the swap.
            adapter.itemListener = view.itemListener;
            // The drag-and-drop wrapper needs stable ids, so an adapter without them is rejected
            // here before it is wrapped.
            if (!adapter.hasStableIds()) {
                throw new IllegalArgumentException("The passed adapter does not support stable IDs");
            }
            view.wrappedAdapter = dragDropManager.createWrappedAdapter(adapter);
            // 既存のアイテムデコレーションをすべて取り除く
            while (view.getItemDecorationCount() > 0) {
                int itemDecorationCount = view.getItemDecorationCount();
                if (itemDecorationCount <= 0) {
                    throw new IndexOutOfBoundsException("0 is an invalid index for size " + itemDecorationCount);
                }
                int currentDecorationCount = view.getItemDecorationCount();
                if (currentDecorationCount <= 0) {
                    throw new IndexOutOfBoundsException("0 is an invalid index for size " + currentDecorationCount);
                }
                view.removeItemDecorationAt(0);
            }
            // Grid mode takes its span count from resources and adds spacing; modes 2 and 3 share
            // a vertical linear layout with dividers. An index of -1 appends the decoration.
            if (view.viewMode == 1) {
                int spanCount = view.resources.getInteger(R.integer.grid_span_count);
                view.setLayoutManager(new GridLayoutManager(view.getContext(), spanCount));
                int itemMargin = view.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.grid_item_bookmark_margin);
                view.addItemDecoration(new SpacingItemDecoration(itemMargin), -1);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
                view.setLayoutManager(layoutManager);
                Context dividerContext = view.getContext();
                int orientation = layoutManager.getOrientation();
                view.addItemDecoration(new DividerItemDecoration(dividerContext, orientation), -1);
            }
            int paddingTop;
            int paddingBottom;
            int paddingRight;
            int paddingLeft;
            // Padding follows the same split: grid dimensions for mode 1 and list dimensions for
            // both list modes.
            if (view.viewMode == 1) {
                paddingTop = view.resources.getDimensionPixelSize(R.dimen.grid_view_padding_top);
                paddingBottom = view.resources.getDimensionPixelSize(R.dimen.grid_view_padding_bottom);
                paddingRight = view.resources.getDimensionPixelSize(R.dimen.grid_view_padding_right);
                paddingLeft = view.resources.getDimensionPixelSize(R.dimen.grid_view_padding_left);
            } else {
                paddingTop = view.resources.getDimensionPixelSize(R.dimen.list_view_padding_top);
                paddingBottom = view.resources.getDimensionPixelSize(R.dimen.list_view_padding_bottom);
                paddingRight = view.resources.getDimensionPixelSize(R.dimen.list_view_padding_right);
                paddingLeft = view.resources.getDimensionPixelSize(R.dimen.list_view_padding_left);
            }
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // The view gets the wrapped adapter, not the raw one, and the drag manager is attached
            // only once that adapter is in place.
            view.setAdapter(view.wrappedAdapter);
            view.dragDropManager.attachRecyclerView(view);
            // Gives the adapter a back-reference to the view it now belongs to.
            view.bookmarkAdapter.recyclerView = view;
        }

        // ブックマークビューをアニメーションさせる
        Animation animation = AnimationUtils.loadAnimation(bookmarkView.getContext(), R.anim.fade_in_item);
        animation.setAnimationListener(new FadeInAnimationListener(bookmarkView));
        this.bookmarkView.startAnimation(animation);

        // Asks for the folder to show; onGetCurrentFolderUseCaseCompleted then sets currentItem,
        // replacing any restored value, and reloads. As a result, each resume reloads the items.
        UseCaseExecutor.execute(this.getCurrentFolderUseCase, null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.customTabsClient == null) {
            // CustomTabsPackage.name holds the chosen package across calls. Once it is non-null
            // the lookup is skipped, but a null result (no supporting browser) leads to a fresh
            // lookup on the next start.
            String packageName = CustomTabsPackage.name;
            if (packageName == null) {
                // Custom Tabs に対応したブラウザのパッケージ名を探す
                PackageManager packageManager = getPackageManager();
                // A VIEW intent for a generic web URL lists the installed browsers; a browser is
                // kept only if its package also resolves the Custom Tabs service action.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
                boolean hasSpecializedHandler = false;
                // When no default browser is set, the resolved activity can be the system chooser,
                // whose package is not among the candidates, so the fallback order below decides.
                ResolveInfo defaultInfo = packageManager.resolveActivity(intent, 0);
                String defaultPackageName;
                if (defaultInfo != null) {
                    defaultPackageName = defaultInfo.activityInfo.packageName;
                } else {
                    defaultPackageName = null;
                }
                List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(intent, 0);
                ArrayList<String> supportingPackages = new ArrayList<>();
                for (ResolveInfo info : resolvedActivities) {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                    serviceIntent.setPackage(info.activityInfo.packageName);
                    if (packageManager.resolveService(serviceIntent, 0) != null) {
                        supportingPackages.add(info.activityInfo.packageName);
                    }
                }
                resolve:
                {
                    // No candidates gives null and no binding, and one candidate is taken as it
                    // is. With several, the default browser is chosen when it supports the service
                    // and no app claims specific hosts and paths; otherwise a fixed order of
                    // browser packages is tried, and the name stays null if none matches.
                    if (supportingPackages.isEmpty()) {
                        CustomTabsPackage.name = null;
                    } else if (supportingPackages.size() == 1) {
                        CustomTabsPackage.name = supportingPackages.get(0);
                    } else {
                        if (!TextUtils.isEmpty(defaultPackageName)) {
                            try {
                                // Treats any handler whose filter declares both data authorities
                                // and paths as an app that handles specific links. If the query
                                // fails, the error is logged and the result counts as no such
                                // handler.
                                List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                                if (handlers != null && handlers.size() != 0) {
                                    for (ResolveInfo handler : handlers) {
                                        IntentFilter filter = handler.filter;
                                        if (filter == null || filter.countDataAuthorities() == 0
                                                || filter.countDataPaths() == 0 || handler.activityInfo == null) {
                                            continue;
                                        }
                                        hasSpecializedHandler = true;
                                        break;
                                    }
                                }
                            } catch (RuntimeException e) {
                                Logger.tree.warn(new Object[0]);
                            }
                            // Breaking out of the labeled block skips the fixed fallback order.
                            if (!hasSpecializedHandler && supportingPackages.contains(defaultPackageName)) {
                                CustomTabsPackage.name = defaultPackageName;
                                break resolve;
                            }
                        }
                        if (supportingPackages.contains("com.android.chrome")) {
                            CustomTabsPackage.name = "com.android.chrome";
                        } else if (supportingPackages.contains("com.chrome.beta")) {
                            CustomTabsPackage.name = "com.chrome.beta";
                        } else if (supportingPackages.contains("com.chrome.dev")) {
                            CustomTabsPackage.name = "com.chrome.dev";
                        } else if (supportingPackages.contains("com.google.android.apps.chrome")) {
                            CustomTabsPackage.name = "com.google.android.apps.chrome";
                        }
                    }
                }
                packageName = CustomTabsPackage.name;
            }
            // Binds only for a non-empty package; the connection reports back to this activity's
            // ServiceCallback methods.
            if (!TextUtils.isEmpty(packageName)) {
                this.connection = new BrowserServiceConnection(this);
                TabsClient.bind(this.getApplicationContext(), packageName, this.connection);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unbinds on every stop that follows a bind; clearing customTabsClient lets the next
        // onStart bind again.
        if (this.connection != null) {
            this.customTabsClient = null;
            this.getApplicationContext().unbindService(this.connection);
        }
    }

    @Override
    public final void onPause() {
        // Pauses the banner if one exists, then unregisters from events before the framework's own
        // pause.
        BannerViewBase bannerView = this.adView.bannerView;
        if (bannerView != null) {
            bannerView.pause();
        }
        EventBusRegistry.unregister(this);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        CustomAdView customAdView = this.adView;
        // Removes the banner from its container, empties it and destroys it, then clears the field
        // so later lifecycle calls find no banner.
        BannerView bannerView = customAdView.bannerView;
        if (bannerView != null) {
            customAdView.removeView(bannerView);
            customAdView.bannerView.removeAllViews();
            customAdView.bannerView.destroy();
            customAdView.bannerView = null;
        }
        BookmarkView view = this.bookmarkView;
        if (view != null) {
            // Releases the drag state and drops the item animator so the view holds nothing past
            // destruction.
            view.release();
            view.setItemAnimator(null);
        }
    }

    @Override
    public final void onBackPressed() {
        // At the root (no parent) or before any folder has loaded, back uses the default behavior.
        // Otherwise it loads the parent; for example, a folder with parentId 1 requests item 1,
        // and onGetItemUseCaseCompleted makes that item current.
        if (this.currentItem == null || this.currentItem.parentId == null) {
            super.onBackPressed();
        } else {
            long folderId = this.currentItem.parentId;

            UseCaseExecutor.execute(this.getItemUseCase, folderId);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Serializable item = savedInstanceState.getSerializable(CURRENT_FOLDER_BUNDLE_KEY);
        // The instanceof check also covers a missing or null entry, which leaves currentItem
        // unchanged.
        if (item instanceof Folder) {
            this.currentItem = (Folder) item;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the folder through Serializable, and a SearchFolder is saved this way as well; a
        // null currentItem is stored as null.
        outState.putSerializable(CURRENT_FOLDER_BUNDLE_KEY, this.currentItem);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The SearchView is kept for onQueryTextSubmit, which clears it, and for onItemClick,
        // which expands it.
        this.searchView = (SearchView) menu.findItem(R.id.menu_main_search).getActionView();
        this.searchView.setSubmitButtonEnabled(true);
        this.searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow goes to the parent like back does, but only when a parent exists;
        // currentItem must already be set, and updateItems shows the arrow only for folders that
        // have a parent.
        if (itemId == android.R.id.home) {
            Long parentId = this.currentItem.parentId;
            if (parentId != null) {
                long folderId = parentId;
                UseCaseExecutor.execute(this.getItemUseCase, folderId);
            }
        } else if (itemId == R.id.menu_main_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            // Creating a bookmark, a folder or a search item is refused with a toast while a
            // search result is shown.
            switch (itemId) {
                case R.id.menu_main_create_bookmark: {
                    Folder folder = this.currentItem;
                    if (folder instanceof SearchFolder) {
                        Toast.makeText(this, R.string.message_denied_action, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The dialog builder may produce no dialog, so it is shown only when present.
                    PopupDialog dialog = new CreateBookmarkDialog(this, folder).dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    break;
                }
                case R.id.menu_main_create_folder: {
                    Folder folder = this.currentItem;
                    if (folder instanceof SearchFolder) {
                        Toast.makeText(this, R.string.message_denied_action, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    PopupDialog dialog = new CreateFolderDialog(this, folder).dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    break;
                }
                case R.id.menu_main_create_search_item: {
                    BaseItem current = this.currentItem;
                    if (current instanceof SearchFolder) {
                        Toast.makeText(this, R.string.message_denied_action, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Uses the current folder's id as the parent, or id 1 when no folder has
                    // loaded yet.
                    long parentId = current != null ? current.id.longValue() : 1L;
                    SearchItem searchItem = new SearchItem(null, parentId, TimeProvider.now(), Integer.MAX_VALUE,
                            getString(R.string.search_item_name), null);
                    // onCreateItemUseCaseCompleted reloads the list when the item has been stored.
                    UseCaseExecutor.execute(this.createItemUseCase, searchItem);
                    break;
                }
                case R.id.menu_main_offer_reward: {
                    PopupDialog dialog = new OfferRewardDialog(this, new RewardDialogListener(this)).dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    break;
                }
                case R.id.menu_main_refresh_favicon:
                    Toast.makeText(this, R.string.message_start_updating_all_favicons, Toast.LENGTH_SHORT).show();
                    // Runs in FORCE mode; onUpdateFaviconsUseCaseCompleted shows its finish toast
                    // only for forced, successful runs.
                    UseCaseExecutor.execute(this.updateFaviconsUseCase, UpdateFaviconsUseCase.Mode.FORCE);
                    break;
                default:
                    break;
            }
        }
        // Every branch returns the superclass result, including items handled above.
        return super.onOptionsItemSelected(item);
    }

    public final void setupEmptyAlternative(TextView textView, String message, SearchEngine engine) {
        SpannableString content = new SpannableString(message);
        // Spans the whole message with an empty URL; with no movement method set, the span only
        // gives link styling, and taps go to the OnClickListener below.
        content.setSpan(new URLSpan(""), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(content, TextView.BufferType.SPANNABLE);
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(new ActionClickListener(this, engine));
    }

    /**
     * Requires currentItem to be set: a folder without a parent gets the app name and no up arrow,
     * and any other folder gets its own name and the arrow.
     */
    public final void updateItems(List<BaseItem> bookmarks) {
        ActionBar actionBar = this.getSupportActionBar();

        if (this.currentItem.parentId == null) {
            this.setTitle(R.string.app_name);
            if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(false);
        } else {
            this.setTitle(this.currentItem.name);
            if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The empty view follows the item count, while the two search links follow only whether
        // the current folder is a search result.
        this.emptyView.setVisibility(bookmarks.size() == 0 ? View.VISIBLE : View.GONE);
        this.emptyAlternativeView.setVisibility(this.currentItem instanceof SearchFolder ? View.VISIBLE : View.GONE);
        this.emptySecondaryAlternativeView.setVisibility(this.currentItem instanceof SearchFolder ? View.VISIBLE : View.GONE);

        BookmarkAdapter adapter = this.bookmarkView.bookmarkAdapter;
        // Replaces the adapter's whole list and rebinds every row.
        adapter.items = bookmarks;
        adapter.notifyDataSetChanged();
    }

    public final void refreshView() {
        BaseItem current = this.currentItem;
        // A search result runs its query again; any other folder loads its children by id. Either
        // result reaches updateItems through its completion handler, and the else branch needs a
        // non-null currentItem.
        if (current instanceof SearchFolder) {
            SearchFolder searchFolder = (SearchFolder) current;
            UseCaseExecutor.execute(this.searchItemsUseCase, searchFolder.query);
        } else {
            UseCaseExecutor.execute(this.getItemsUseCase, current.id);
        }
    }

    /**
     * Dismisses only when a HUD exists, its dialog is showing and it still has a context; in every
     * other case nothing happens.
     */
    public final void dismissProgressHud() {
        KProgressHUD hud = this.progressHud;
        if (hud != null) {
            Dialog hudDialog = hud.progressDialog;
            if (hudDialog != null && hudDialog.isShowing()) {
                if (hud.context != null) {
                    Dialog dialog = hud.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    public final void openSearchUrl(SearchEngine searchEngine, String query) {
        try {
            // Form-encodes the query as UTF-8 (for example "a b" becomes "a+b") and formats it
            // with Locale.US, so the URL does not depend on the device locale.
            String urlSafeQueryString = URLEncoder.encode(query, "UTF-8");
            String url = String.format(Locale.US, searchEngine.urlFormat, urlSafeQueryString);
            ExternalBrowserLauncher.open(this, this.customTabsSession, url);
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding is unavailable, the error is reported and the raw query goes to a
            // system web-search intent instead.
            Logger.report(e);
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, query);
            this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.message_browser_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Either load outcome first dismisses the progress HUD; a loaded ad is then shown with a
     * UserEarnedRewardListener that records the reward.
     */
    public final class RewardedAdLoadCallback extends RewardedLoadHandler {

        @Override
        public final void onRewardedAdFailedToLoad(AdLoadFailure adError) {
            Logger.tree.info("onRewardedAdFailedToLoad", new Object[0]);
            MainActivity.this.dismissProgressHud();
        }

        @Override
        public final void onRewardedAdLoaded(Object loadedAd) {
            // The loaded object is cast to RewardedAdHandle and shown only when non-null.
            RewardedAdHandle rewardedAd = (RewardedAdHandle) loadedAd;
            MainActivity activity = MainActivity.this;
            activity.dismissProgressHud();

            UserEarnedRewardListener userEarnedRewardListener = activity.new UserEarnedRewardListener();
            if (rewardedAd != null) {
                rewardedAd.show(activity, userEarnedRewardListener);
            }
        }
    }

    /**
     * Stores the reward expiry in the reward preferences and refreshes the banner view.
     */
    public final class UserEarnedRewardListener implements RewardEarnedListener {

        @Override
        public final void onUserEarnedReward() {
            Logger.tree.debug("onUserEarnedReward", new Object[0]);
            MainActivity activity = MainActivity.this;
            SharedPreferences.Editor editor = RewardPreferences.getPreferences(activity).edit();
            // 報酬の有効期限は3日後
            long expiresAt = System.currentTimeMillis() + 259200000L;
            editor.putLong(RewardPreferences.EXPIRES_AT_KEY, expiresAt);
            // apply writes the preference asynchronously, and the refresh below runs without
            // waiting for the disk write.
            editor.apply();
            activity.adView.refresh();
        }
    }

    // region callbacks

    /**
     * [Event] Called when {@link CreateItemUseCase} is completed
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateItemUseCaseCompleted(CreateItemUseCase.CompletedEvent event) {
        // Reloads the current folder or search so the new item appears.
        this.refreshView();
    }

    /**
     * [Event] Called when {@link DeleteItemUseCase} is completed
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteItemUseCaseCompleted(DeleteItemUseCase.CompletedEvent event) {
        this.refreshView();
    }

    /**
     * [Event] Called when {@link GetCurrentFolderUseCase} is completed
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCurrentFolderUseCaseCompleted(GetCurrentFolderUseCase.CompletedEvent event) {
        // The current folder from storage replaces whatever was shown or restored, then its
        // contents load.
        this.currentItem = event.result;
        this.refreshView();
    }

    /**
     * [Event] Called when {@link GetItemsUseCase} is completed
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetItemsUseCaseCompleted(GetItemsUseCase.CompletedEvent event) {
        this.updateItems(event.result);
    }

    /**
     * [Event] Called when {@link GetItemUseCase} is completed
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetItemUseCaseCompleted(GetItemUseCase.CompletedEvent event) {
        Object result = event.result;
        if (result instanceof Folder) {
            // Only a Folder result becomes current and is passed to OpenFolderUseCase; refreshView
            // runs either way, so any other result simply reloads the view that is already shown.
            Folder folder = this.currentItem = (Folder) result;
            UseCaseExecutor.execute(this.openFolderUseCase, folder);
        }
        this.refreshView();
    }

    /**
     * [Event] Called when {@link MoveItemUseCase} is completed
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveItemUseCaseCompleted(MoveItemUseCase.CompletedEvent event) {
        this.refreshView();
    }

    /**
     * [Event] Called when {@link ReorderItemsUseCase} is completed
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReorderItemsUseCaseCompleted(ReorderItemsUseCase.CompletedEvent event) {
    }

    /**
     * [Event] Called when {@link SearchItemsUseCase} is completed
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchItemsUseCaseCompleted(SearchItemsUseCase.CompletedEvent event) {
        this.updateItems(event.result);
    }

    /**
     * [Event] Called when {@link UpdateFaviconUseCase} is completed
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFaviconUseCaseCompleted(UpdateFaviconUseCase.CompletedEvent event) {
        this.refreshView();
    }

    /**
     * [Event] Called when {@link UpdateFaviconsUseCase} command result is received
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFaviconsUseCaseCompleted(UpdateFaviconsUseCase.CompletedEvent event) {
        // Non-forced runs and failed runs finish without a toast.
        if (event.isSuccessful() && event.force) {
            Toast.makeText(this, R.string.message_finish_updating_all_favicons, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * [Event] Called when {@link UpdateItemUseCase} is completed
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateItemUseCaseCompleted(UpdateItemUseCase.CompletedEvent event) {
        this.refreshView();
    }

    /**
     * [Event] Called when {@link UpdateFaviconsUseCase} command result is received
     *
     * @param event defines event object
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePresetFaviconsUseCaseCompleted(UpdateFaviconsUseCase.CompletedEvent event) {
        // Subscribes to the same event type as the method above, so EventBus delivers each favicon
        // batch completion to both: one may toast and this one reloads.
        this.refreshView();
    }

    // endregion callbacks

    // region SearchView.OnQueryTextListener

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Returning false leaves the default handling in place, and nothing is searched while
        // typing.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Clears the text without resubmitting, then collapses the view and drops focus before the
        // results load.
        this.searchView.setQuery("", false);
        this.searchView.setIconified(true);
        this.searchView.clearFocus();

        String searchFolderName = this.getString(R.string.search_result_folder_name, query);
        // The search result becomes current with id -1, and its query is kept so refreshView can
        // run it again; the items arrive in onSearchItemsUseCaseCompleted.
        this.currentItem = new SearchFolder(-1L, 1L, searchFolderName, query);
        UseCaseExecutor.execute(this.searchItemsUseCase, query);
        return true;
    }

    // endregion SearchView.OnQueryTextListener

    // region ServiceCallback

    @Override
    public final void onServiceConnected(TabsServiceConnection.ConnectedClient client) {
        // A failed warmup is ignored, and a session is still requested.
        this.customTabsClient = client;
        try {
            client.service.warmup();
        } catch (RemoteException ignored) {
        }
        TabsCallback callback = new TabsCallback();
        BrowserService browserService = client.service;
        TabsSession session;
        create:
        {
            try {
                // A refused newSession or a RemoteException leaves the session null, and
                // ExternalBrowserLauncher then receives null.
                if (!browserService.newSession(callback)) {
                    session = null;
                    break create;
                }
            } catch (RemoteException e) {
                session = null;
                break create;
            }
            session = new TabsSession(browserService, callback, client.componentName);
        }
        this.customTabsSession = session;
    }

    @Override
    public final void onServiceDisconnected() {
        // The connection stays, so onStop still unbinds it and the next start binds again.
        this.customTabsClient = null;
        this.customTabsSession = null;
    }

    // endregion ServiceCallback

    // region BookmarkView listeners

    @Override
    public final void onItemClick(BaseItem item) {
        // A folder is fetched and made current through onGetItemUseCaseCompleted, and a bookmark
        // opens its URL. Any other item type expands the search view for input.
        if (item instanceof Folder) {
            UseCaseExecutor.execute(this.getItemUseCase, item.id);
        } else if (item instanceof Bookmark) {
            try {
                ExternalBrowserLauncher.open(this, this.customTabsSession, ((Bookmark) item).url);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.message_browser_not_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            this.searchView.setIconified(false);
        }
    }

    /** The item menu: Edit, Move, Delete and, for a bookmark, Update favicon. */
    @Override
    public final void onItemSelect(BaseItem item) {
        DaggerUseCaseComponent component = ((BookmarkApplication) getApplication()).component;
        String[] actions = getResources().getStringArray(R.array.item_menu);
        // Truncates the menu to its first four entries for a bookmark and three otherwise, so
        // "which == 3" only occurs for a bookmark and the cast in the last branch holds.
        new PopupDialog(this, item.name).setItems(Arrays.copyOf(actions, item instanceof Bookmark ? 4 : 3), (menu, which) -> {
            if (which == 0) {
                // Opens an edit dialog for the item; the edited result goes to the update use
                // case, whose completion reloads the list.
                new PopupDialog(this, actions[0]).setItemFields(item,
                        edited -> UseCaseExecutor.execute(component.updateItemUseCaseProvider.get(), edited)).show();
            } else if (which == 1) {
                // The open folder's parent, then the folders beside the item.
                List<Long> folderIds = new ArrayList<>();
                List<String> names = new ArrayList<>();
                // Builds two parallel lists so a picked index maps to both name and id. For
                // example, with parent 1 and sibling folders A and B, the names are [parent, A, B]
                // and the ids are [1, A, B], and picking 2 moves into B.
                if (this.currentItem.parentId != null) {
                    folderIds.add(this.currentItem.parentId);
                    names.add(getString(R.string.item_move_parent));
                }
                for (BaseItem other : this.bookmarkView.bookmarkAdapter.items) {
                    // Skips the item itself, so a folder is never offered as its own target.
                    if (other instanceof Folder && other != item) {
                        folderIds.add(other.id);
                        names.add(other.name);
                    }
                }
                new PopupDialog(this, actions[1]).setItems(names.toArray(new String[0]), (targets, target) -> {
                    // Sets the new parent on the item object itself before the move use case
                    // stores it; its completion reloads the list.
                    item.parentId = folderIds.get(target);
                    UseCaseExecutor.execute(component.moveItemUseCaseProvider.get(), item);
                }).show();
            } else if (which == 2) {
                // Deletes without confirmation; the completion handler reloads the list.
                UseCaseExecutor.execute(component.deleteItemUseCaseProvider.get(), item);
            } else {
                UseCaseExecutor.execute(component.updateFaviconUseCaseProvider.get(), (Bookmark) item);
            }
        }).show();
    }

    @Override
    public final void onReorder(List<BaseItem> items) {
        // Copies the list so later changes to the adapter's list do not alter what the use case
        // receives; the completion handler does nothing, so no reload follows.
        UseCaseExecutor.execute(this.reorderItemsUseCase, new ArrayList<>(items));
    }

    // endregion BookmarkView listeners

}
