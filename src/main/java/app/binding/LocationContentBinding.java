/*
 * Nine untyped slots take their meaning from the constructor: the views of three layouts (variants
 * 0 to 2), deferred map creation (variant 3), the providers behind an Uploader (variant 5), or
 * nothing (variant 4). In the map variant, loadMap queues each action and merges saved state until
 * a map delegate exists; it then creates one through MapsClient, reports it to the
 * DelegateCallback and attaches the queued MapReadyActions. trimPendingActions drops queued
 * actions from the tail by state. get() serves variant 5 by asking each stored provider for one
 * Uploader argument. Each method casts the slots to the types its variant stores, so it works only
 * on instances from the matching constructor.
 */
package app.binding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView;
import com.elmelix.meestcore.presentation.customView.passwordTooltip.PassTooltip;
import com.elmelix.meestcore.presentation.customView.searchView.SearchField;

import backend.BackendSet;
import callbacks.DelegateCallback;
import clock.Clock;
import clock.Clocks;
import config.SchedulerProvider;
import di.InstanceProvider;
import dynamic.IntentClickListener;
import dynamic.ObjectWrapper;
import dynamic.PendingAction;
import app.pudo.ui.MapReadyAction;
import mapsapi.MapsSetup;
import mapsclient.MapsClient;
import mapsdelegate.MapViewCreator;
import mapsdelegate.MapViewDelegate;
import mapsview.MapViewLifecycleDelegate;
import playservices.Availability;
import playservices.AvailabilityChecker;
import providers.ContextProvider;
import scheduling.Uploader;
import scheduling.WorkScheduler;
import store.EventStore;
import store.MetricsStore;
import sync.SyncGuard;
import timing.EventClock;
import uptime.UptimeClock;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Executor;

/**
 * View binding variants that also defer map view creation and provide an uploader.
 */
public final class LocationContentBinding implements ViewBinding, InstanceProvider {

    /**
     * Set once by each constructor; getRoot branches on 0 and 1 and treats every other value as
     * ConstraintLayout.
     */
    public final int variant;
    public Object delegate;
    public Object savedState;
    public Object pendingActions;
    public Object delegateListener;
    public Object container;
    public Object context;
    public Object listener;
    public Object mapOptions;
    public Object pendingCallbacks;

    /**
     * Variant 4 leaves every slot null.
     */
    public LocationContentBinding() {
        this.variant = 4;
    }

    /**
     * Adds a message and, when available, a resolution button for the Play services error to the layout.
     */
    public static void showServicesError(FrameLayout frameLayout) {
        AvailabilityChecker checker = Availability.INSTANCE;
        Context context = frameLayout.getContext();
        // The same errorCode drives the message, the button text and the resolution intent below.
        int errorCode = checker.checkAvailability(context, AvailabilityChecker.MIN_VERSION);
        String errorMessage = com.google.android.gms.common.internal.s_2.c(context, errorCode);
        String errorButtonText = com.google.android.gms.common.internal.s_2.b(context, errorCode);
        LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        // 1 is LinearLayout.VERTICAL and -2 is LayoutParams.WRAP_CONTENT, so the message stacks
        // above the button and both views size to their content.
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        frameLayout.addView(linearLayout);
        TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setText(errorMessage);
        linearLayout.addView(textView);
        Intent intent = checker.getErrorIntent(errorCode, context, null);
        // The button appears only when getErrorIntent returns an intent for this code; otherwise
        // the layout holds the message alone.
        if (intent != null) {
            Button button = new Button(context);
            button.setId(android.R.id.button1);
            button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            button.setText(errorButtonText);
            linearLayout.addView(button);
            button.setOnClickListener(new IntentClickListener(context, intent));
        }
    }

    /**
     * Pops from the tail while the last queued action's state is at least state, and stops at the
     * first smaller one. With states [1, 3, 2] and state 2 it removes 2, then 3, and keeps [1].
     * The queue must already exist, which it does after the first loadMap call that finds no
     * delegate.
     */
    public void trimPendingActions(int state) {
        LinkedList linkedList = (LinkedList) this.pendingActions;
        while (!linkedList.isEmpty() && ((PendingAction) linkedList.getLast()).getState() >= state) {
            linkedList.removeLast();
        }
    }

    /**
     * When a delegate is already present the action runs at once and neither the queue nor
     * savedState changes; otherwise the action is queued and a creation attempt follows.
     */
    public void loadMap(Bundle bundle, PendingAction action) {
        if ((MapViewLifecycleDelegate) this.delegate != null) {
            action.run();
            return;
        }
        if ((LinkedList) this.pendingActions == null) {
            this.pendingActions = new LinkedList<>();
        }
        ((LinkedList) this.pendingActions).add(action);
        // The first bundle is copied into a new Bundle; later ones are merged with putAll, so a
        // repeated key keeps the newest value.
        if (bundle != null) {
            Bundle bundle2 = (Bundle) this.savedState;
            if (bundle2 == null) {
                this.savedState = new Bundle(bundle);
            } else {
                bundle2.putAll(bundle);
            }
        }

        // listener is set to the DelegateCallback from the map constructor; creation is attempted
        // only when that callback exists and delegate is still null.
        if ((this.listener = (DelegateCallback) this.delegateListener) != null
                && (MapViewLifecycleDelegate) this.delegate == null) {
            try {
                Context appContext = (Context) this.context;
                // The class lock keeps concurrent callers from running MapsSetup.init at the same
                // time.
                synchronized (MapsSetup.class) {
                    MapsSetup.init(appContext);
                }
                MapViewCreator creator = MapsClient.getCreator((Context) this.context);
                Context wrappedContext = (Context) this.context;
                MapViewDelegate mapViewDelegate =
                        creator.newMapViewDelegate(new ObjectWrapper(wrappedContext), (GoogleMapOptions) this.mapOptions);
                // A null delegate from the creator skips the callback and leaves the queued
                // MapReadyActions in place.
                if (mapViewDelegate != null) {
                    ((DelegateCallback) this.listener).onDelegateCreated(
                            new MapViewLifecycleDelegate((ViewGroup) this.container, mapViewDelegate));
                    // This loop reads this.delegate, so whenever callbacks are queued it needs
                    // onDelegateCreated to have left a non-null delegate.
                    for (MapReadyAction readyAction : (ArrayList<MapReadyAction>) this.pendingCallbacks) {
                        ((MapViewLifecycleDelegate) this.delegate).addCallback(readyAction);
                    }
                    ((ArrayList) this.pendingCallbacks).clear();
                }
            } catch (RemoteException remoteException) {
                // Remote failures surface as the unchecked RuntimeRemoteException, so loadMap
                // declares no checked exception.
                throw new RuntimeRemoteException(remoteException);
            } catch (GooglePlayServicesNotAvailableException e) {
                // the map stays uncreated when Play services are unavailable
            }
        }
    }

    /**
     * Only variants 0 to 2 keep a view in delegate, namely their first constructor argument; the
     * cast picks the root type for each variant.
     */
    @Override
    public View getRoot() {
        return switch (variant) {
            case 0 -> (FrameLayout) this.delegate;
            case 1 -> (LinearLayout) this.delegate;
            default -> (ConstraintLayout) this.delegate;
        };
    }

    /**
     * Variant 5 only: each slot holds the provider for one Uploader argument, read in the
     * constructor's slot order. listener and mapOptions hold the event and uptime clocks, which
     * are also read through InstanceProvider.get().
     */
    @Override
    public Object get() {
        Context appContext = (Context) ((InstanceProvider) this.delegate).get();
        BackendSet backends = (BackendSet) ((InstanceProvider) this.savedState).get();
        EventStore eventStore = (EventStore) ((InstanceProvider) this.pendingActions).get();
        WorkScheduler scheduler = (WorkScheduler) ((InstanceProvider) this.delegateListener).get();
        Executor executor = (Executor) ((InstanceProvider) this.container).get();
        SyncGuard guard = (SyncGuard) ((InstanceProvider) this.context).get();
        Clock eventClock = (Clock) ((InstanceProvider) this.listener).get();
        Clock uptimeClock = (Clock) ((InstanceProvider) this.mapOptions).get();
        MetricsStore metricsStore = (MetricsStore) ((InstanceProvider) this.pendingCallbacks).get();
        return new Uploader(appContext, backends, eventStore, scheduler, executor, guard, eventClock, uptimeClock,
                metricsStore);
    }

    /**
     * Stores one provider per slot; the two clocks come from Clocks rather than from parameters,
     * and they take listener and mapOptions.
     */
    public LocationContentBinding(
            ContextProvider contextProvider,
            InstanceProvider configProvider,
            InstanceProvider storageProvider,
            SchedulerProvider sessionProvider,
            InstanceProvider executorProvider,
            InstanceProvider analyticsProvider,
            InstanceProvider moduleProvider) {
        this.variant = 5;
        EventClock eventClock = Clocks.EVENT_CLOCK;
        UptimeClock uptimeClock = Clocks.UPTIME_CLOCK;
        this.delegate = contextProvider;
        this.savedState = configProvider;
        this.pendingActions = storageProvider;
        this.delegateListener = sessionProvider;
        this.container = executorProvider;
        this.context = analyticsProvider;
        this.listener = eventClock;
        this.mapOptions = uptimeClock;
        this.pendingCallbacks = moduleProvider;
    }

    /**
     * Variant 3: delegate starts null, so the first loadMap takes the creation path.
     * delegateListener holds a DelegateCallback on this instance, and pendingCallbacks holds an
     * empty list of MapReadyActions.
     */
    public LocationContentBinding(
            ViewGroup boundaryParent,
            Context context,
            GoogleMapOptions googleMapOptions) {
        this.variant = 3;
        this.delegateListener = new DelegateCallback(this, 28);
        this.pendingCallbacks = new ArrayList<>();
        this.container = boundaryParent;
        this.context = context;
        this.mapOptions = googleMapOptions;
    }

    /**
     * Variant 0: the FrameLayout root and then eight views in parameter order, from delegate
     * through pendingCallbacks.
     */
    public LocationContentBinding(
            FrameLayout rootView,
            MaterialRadioButton parcelPriceView,
            MaterialRadioButton parcelPostmateView,
            TextView tvParcelPriceEnvelope,
            TextView tvParcelPriceB,
            TextView tvParcelPriceS,
            TextView tvParcelParamsAndBackValue,
            TextView tvBackTotal,
            TextView descrivingTitle) {
        this.variant = 0;
        this.delegate = rootView;
        this.savedState = parcelPriceView;
        this.pendingActions = parcelPostmateView;
        this.delegateListener = tvParcelPriceEnvelope;
        this.container = tvParcelPriceB;
        this.context = tvParcelPriceS;
        this.listener = tvParcelParamsAndBackValue;
        this.mapOptions = tvBackTotal;
        this.pendingCallbacks = descrivingTitle;
    }

    /**
     * Variant 1: like variant 0, except that the title view goes to delegateListener after the
     * inputs and tooltips have filled container through pendingCallbacks.
     */
    public LocationContentBinding(
            LinearLayout root,
            Button primaryButton,
            Button secondaryButton,
            InputFieldView firstInput,
            InputFieldView secondInput,
            InputFieldView thirdInput,
            PassTooltip firstTooltip,
            PassTooltip secondTooltip,
            TextView titleView) {
        this.variant = 1;
        this.delegate = root;
        this.savedState = primaryButton;
        this.pendingActions = secondaryButton;
        this.container = firstInput;
        this.context = secondInput;
        this.listener = thirdInput;
        this.mapOptions = firstTooltip;
        this.pendingCallbacks = secondTooltip;
        this.delegateListener = titleView;
    }

    /**
     * Variant 2: closeSearch lands in context, progressCounter in listener and boundaryList in
     * mapOptions, and the two text views go to delegateListener and container.
     */
    public LocationContentBinding(ConstraintLayout constraintRoot,
            SearchField boundaryStore,
            ImageView searchBoundary,
            ImageView closeSearch,
            ProgressBar progressCounter,
            RecyclerView boundaryList,
            TextView tvInsuranceText,
            TextView tvExampleTitle,
            TabPagerMediator tvParcelInformation) {
        this.variant = 2;
        this.delegate = constraintRoot;
        this.savedState = boundaryStore;
        this.pendingActions = searchBoundary;
        this.context = closeSearch;
        this.listener = progressCounter;
        this.mapOptions = boundaryList;
        this.delegateListener = tvInsuranceText;
        this.container = tvExampleTitle;
        this.pendingCallbacks = tvParcelInformation;
    }
}
