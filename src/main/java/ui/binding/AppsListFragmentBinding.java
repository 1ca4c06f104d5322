/*
 * Binds the apps list layout to its child views. The inflate method inflates the layout, looks up
 * each required child by id, and returns a binding with variant 1, or throws if any child is
 * missing. The getRoot method hands back the root as a ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import com.filemanager.ui.views.FastScroller;
import com.purple.tools.R;

import androidx.viewbinding.ViewBindings;

public final class AppsListFragmentBinding {
  /** Identifies which layout this binding was created for. */
  public final int variant;

  /**
   * This field is typed Object, but getRoot casts it, so it must hold a ConstraintLayout or be
   * null.
   */
  public Object rootView;

  public Object appsLayout;

  public VerticalGridView appsListGridView;

  public FastScroller fastscroll;

  public TextView noData;

  public TextView title;

  /**
   * This constructor leaves every view null and sets variant 0, while inflate always produces
   * variant 1.
   */
  public AppsListFragmentBinding() {
    variant = 0;
  }

  public AppsListFragmentBinding(ConstraintLayout rootView, View appsLayout,
      VerticalGridView appsListGridView, FastScroller fastScroller, TextView noData,
      TextView title, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.appsLayout = appsLayout;
    this.appsListGridView = appsListGridView;
    this.fastscroll = fastScroller;
    this.noData = noData;
    this.title = title;
  }

  public final ConstraintLayout getRoot() {
    return (ConstraintLayout) rootView;
  }

  public static AppsListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false keeps the view detached, so the parent only supplies layout parameters and the
    // caller must add the root itself.
    View root = inflater.inflate(R.layout.apps_list_fragment, parent, false);
    int id;
    // Each failed lookup records the missing id and breaks out of this labeled block to the error
    // path, while success returns from inside the block.
    missingId: {
      View appsLayout = ViewBindings.findChildViewById(root, R.id.appsLayout);
      if (appsLayout == null) {
        id = R.id.appsLayout;
        break missingId;
      }

      VerticalGridView appsListGridView = (VerticalGridView) ViewBindings.findChildViewById(root, R.id.appsListGridView);
      if (appsListGridView == null) {
        id = R.id.appsListGridView;
        break missingId;
      }

      FastScroller fastScroller = (FastScroller) ViewBindings.findChildViewById(root, R.id.fastscroll);
      if (fastScroller == null) {
        id = R.id.fastscroll;
        break missingId;
      }

      TextView noData = (TextView) ViewBindings.findChildViewById(root, R.id.noData);
      if (noData == null) {
        id = R.id.noData;
        break missingId;
      }

      TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new AppsListFragmentBinding((ConstraintLayout) root, appsLayout, appsListGridView,
          fastScroller, noData, title, 1);
    }
    // The id is turned into its full resource name so that the exception names the absent view
    // rather than a bare number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
