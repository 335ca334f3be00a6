/*
 * Per-child layout parameters for a CoordinatorLayout. They hold gravity, anchor, keyline and
 * inset-edge settings, the child's LayoutBehavior, and flags for nested-scroll state. The
 * attribute constructor reads these from a styleable and turns a behavior class name into an
 * instance by reflection. setBehavior swaps behaviors and keeps the detach and attach callbacks
 * paired. The copy constructors pass only the base size and margin data to the superclass, so
 * every other field starts at its declared default.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import resources.Styleables;
import text.StringHelpers;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
  /**
   * Behavior for this child. Whenever one is stored through setBehavior or the attribute
   * constructor, its onAttachedToLayoutParams is called with these params.
   */
  public LayoutBehavior behavior;

  public boolean didAcceptNestedScrollTouch;

  public boolean didChangeAfterNestedScroll;

  public boolean didBlockInteraction;

  public boolean didAcceptNestedScrollNonTouch;

  /**
   * Scratch rectangle that every constructor allocates once for each instance.
   */
  public final Rect tempRect;

  public View anchorDirectChild;

  /**
   * Keyline from XML, or -1 when the attribute is absent.
   */
  public int keyline = -1;

  public int anchorGravity;

  public int gravity = Gravity.NO_GRAVITY;

  /**
   * Becomes true once setBehavior stores a new value, or when the behavior attribute at index 3 is
   * present, even if that attribute names no class.
   */
  public boolean behaviorResolved = false;

  public int dodgeInsetEdges = Gravity.NO_GRAVITY;

  public int insetEdge = Gravity.NO_GRAVITY;

  public int insetOffsetX;

  public int insetOffsetY;

  public int anchorId = View.NO_ID;
  public View anchorView;

  /** Returns whether a nested scroll of the given type (0 or 1) was accepted. */
  public boolean isNestedScrollAccepted(int type) {
    switch (type) {
      case 1:
        return didAcceptNestedScrollNonTouch;
      case 0:
        return didAcceptNestedScrollTouch;
      default:
        return false;
    }
  }

  /**
   * Passing the instance already held does nothing, so attach is never called twice for it.
   * Otherwise the old behavior is detached before the new one is stored and attached. Passing null
   * detaches the old behavior and still marks the behavior as resolved.
   */
  public void setBehavior(LayoutBehavior behavior) {
    if (this.behavior != behavior) {
      if (this.behavior != null) {
        this.behavior.onDetachedFromLayoutParams();
      }

      this.behavior = behavior;
      this.behaviorResolved = true;

      if (behavior != null) {
        behavior.onAttachedToLayoutParams(this);
      }
    }
  }

  public CoordinatorLayoutParams() {
    super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tempRect = new Rect();
  }

  public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
    tempRect = new Rect();

    final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.coordinatorLayoutParams);
    gravity = a.getInteger(0, Gravity.NO_GRAVITY);
    anchorId = a.getResourceId(1, View.NO_ID);
    anchorGravity = a.getInteger(2, Gravity.NO_GRAVITY);
    keyline = a.getInteger(6, -1);
    insetEdge = a.getInt(5, Gravity.NO_GRAVITY);
    dodgeInsetEdges = a.getInt(4, Gravity.NO_GRAVITY);
    behaviorResolved = a.hasValue(3);
    if (behaviorResolved) {
      String name = a.getString(3);
      LayoutBehavior parsed;
      // An empty behavior attribute leaves behavior null while behaviorResolved stays true.
      if (TextUtils.isEmpty(name)) {
        parsed = null;
      } else {
        // Qualify relative or bare class names, then instantiate through a cached constructor.
        if (name.startsWith(".")) {
          // For example, with package name app.demo the value ".Foo" becomes "app.demo.Foo". A
          // bare "Foo" gets WIDGET_PACKAGE_NAME and a dot in front, unless that package name is
          // empty. Any name that already contains a dot is used as it is.
          name = context.getPackageName() + name;
        } else if (name.indexOf('.') < 0) {
          String packageName = CoordinatorLayout.WIDGET_PACKAGE_NAME;
          if (!TextUtils.isEmpty(packageName)) {
            name = packageName + "." + name;
          }
        }
        try {
          // Constructors are cached in a map for each thread, keyed by the fully qualified name,
          // so each thread looks up reflection for a class only once.
          ThreadLocal constructors = CoordinatorLayout.sConstructors;
          Map map = (Map) constructors.get();
          if (map == null) {
            map = new HashMap<>();
            constructors.set(map);
          }
          Constructor constructor = (Constructor) map.get(name);
          if (constructor == null) {
            // The class is loaded without being initialized and must have a public constructor
            // matching CONSTRUCTOR_PARAMS. The constructor is cached only after that lookup
            // succeeds.
            constructor = Class.forName(name, false, context.getClassLoader())
                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
            constructor.setAccessible(true);
            map.put(name, constructor);
          }
          // The new instance gets the same context and attribute set, and it must be a
          // LayoutBehavior or the cast fails.
          parsed = (LayoutBehavior) constructor.newInstance(context, attrs);
        } catch (Exception e) {
          // Any failure is rethrown as a RuntimeException carrying the resolved name. That
          // includes a missing class, no matching constructor, an exception inside the
          // constructor, or the wrong type.
          throw new RuntimeException(StringHelpers.concat("Could not inflate Behavior subclass ", name), e);
        }
      }
      behavior = parsed;
    }
    a.recycle();

    if (behavior != null) {
      // If we have a Behavior, dispatch that it has been attached
      behavior.onAttachedToLayoutParams(this);
    }
  }

  public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
    super(p);
    tempRect = new Rect();
  }

  public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
    super(p);
    tempRect = new Rect();
  }

  public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
    super(p);
    tempRect = new Rect();
  }
}
