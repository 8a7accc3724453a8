/*
 * Gives typed references to the children of the activity_test_short_memory layout: ten floating
 * action buttons, each with a TextView label, two guidelines, two image views, several text views
 * and a nested toolbar binding. The bind method looks up each child by id in a fixed order and
 * stops at the first one that is absent. It then throws a NullPointerException that names that
 * id's resource. The inflate methods inflate the layout first and then hand its root to bind. The
 * root view itself must be a ConstraintLayout, and it fills both rootLayout and containerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.abc.programming.app.exercisesforthebrain.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import views.ViewFinder;

/**
 * Instances come only from bind, because the constructor is private and bind is its only caller.
 */
public final class ShortMemoryTestBinding {
    /**
     * Private and returned by getRoot; it holds the same object as containerLayout, because bind
     * passes the cast root view for both.
     */
    private final ConstraintLayout rootLayout;
    /**
     * The public view fields are final and each is non-null in any instance, because bind reaches
     * the constructor only after every lookup returned a non-null view.
     */
    public final FloatingActionButton floatingActionButton1;
    public final FloatingActionButton floatingActionButton10;
    public final FloatingActionButton floatingActionButton2;
    public final FloatingActionButton floatingActionButton3;
    public final FloatingActionButton floatingActionButton4;
    public final FloatingActionButton floatingActionButton5;
    public final FloatingActionButton floatingActionButton6;
    public final FloatingActionButton floatingActionButton7;
    public final FloatingActionButton floatingActionButton8;
    public final FloatingActionButton floatingActionButton9;
    /**
     * The two guidelines are looked up under the ids guidelineHorizontalId and
     * guidelineVerticalId; unlike the button ids, these carry an Id suffix.
     */
    public final Guideline guidelineHorizontal;
    public final Guideline guidelineVertical;
    /**
     * Found under imageViewAnswerShortMemoryId, the thirteenth lookup in bind.
     */
    public final ImageView imageViewAnswerShortMemory;
    public final ImageView imageViewBar;
    /**
     * Not looked up by id: it is the root view passed to bind, cast to ConstraintLayout.
     */
    public final ConstraintLayout containerLayout;
    /**
     * The label fields are declared with 10 before 1, and the constructor parameters follow the
     * same order, so arguments must be passed in this order and not in numeric order.
     */
    public final TextView textFabButton10;
    public final TextView textFabButton1;
    public final TextView textFabButton2;
    public final TextView textFabButton3;
    public final TextView textFabButton4;
    public final TextView textFabButton5;
    public final TextView textFabButton6;
    public final TextView textFabButton7;
    public final TextView textFabButton8;
    public final TextView textFabButton9;
    public final TextView textTime;
    public final TextView textViewNumber;
    public final TextView textViewNumberToRemember;
    public final TextView textViewNumberToWrite;
    /**
     * This field and the next differ only in the case of one letter, and they are bound to the
     * separate ids textViewSubTitleId and textViewSubtitleId.
     */
    public final TextView textViewSubTitle;
    public final TextView textViewSubtitle;
    public final TextView textViewWriteNumber;
    /**
     * A nested binding rather than a view; its Toolbar is the view that bind finds under
     * toolbarTestStartAlphaId.
     */
    public final ToolbarBinding toolbarTestStartAlpha;

    /**
     * Arguments are matched by position, and many of them share a type, so swapping two TextView
     * or FloatingActionButton arguments still compiles but wires the wrong view to a field.
     */
    private ShortMemoryTestBinding(ConstraintLayout rootLayout, FloatingActionButton floatingActionButton1, FloatingActionButton floatingActionButton10, FloatingActionButton floatingActionButton2, FloatingActionButton floatingActionButton3, FloatingActionButton floatingActionButton4, FloatingActionButton floatingActionButton5, FloatingActionButton floatingActionButton6, FloatingActionButton floatingActionButton7, FloatingActionButton floatingActionButton8, FloatingActionButton floatingActionButton9, Guideline guidelineHorizontal, Guideline guidelineVertical, ImageView imageViewAnswerShortMemory, ImageView imageViewBar, ConstraintLayout containerLayout, TextView textFabButton10, TextView textFabButton1, TextView textFabButton2, TextView textFabButton3, TextView textFabButton4, TextView textFabButton5, TextView textFabButton6, TextView textFabButton7, TextView textFabButton8, TextView textFabButton9, TextView textTime, TextView textViewNumber, TextView textViewNumberToRemember, TextView textViewNumberToWrite, TextView textViewSubTitle, TextView textViewSubtitle, TextView textViewWriteNumber, ToolbarBinding toolbarTestStartAlpha) {
        // The first argument is the same ConstraintLayout that is passed again as containerLayout.
        this.rootLayout = rootLayout;
        this.floatingActionButton1 = floatingActionButton1;
        this.floatingActionButton10 = floatingActionButton10;
        this.floatingActionButton2 = floatingActionButton2;
        this.floatingActionButton3 = floatingActionButton3;
        this.floatingActionButton4 = floatingActionButton4;
        this.floatingActionButton5 = floatingActionButton5;
        this.floatingActionButton6 = floatingActionButton6;
        this.floatingActionButton7 = floatingActionButton7;
        this.floatingActionButton8 = floatingActionButton8;
        this.floatingActionButton9 = floatingActionButton9;
        this.guidelineHorizontal = guidelineHorizontal;
        this.guidelineVertical = guidelineVertical;
        this.imageViewAnswerShortMemory = imageViewAnswerShortMemory;
        this.imageViewBar = imageViewBar;
        this.containerLayout = containerLayout;
        this.textFabButton10 = textFabButton10;
        this.textFabButton1 = textFabButton1;
        this.textFabButton2 = textFabButton2;
        this.textFabButton3 = textFabButton3;
        this.textFabButton4 = textFabButton4;
        this.textFabButton5 = textFabButton5;
        this.textFabButton6 = textFabButton6;
        this.textFabButton7 = textFabButton7;
        this.textFabButton8 = textFabButton8;
        this.textFabButton9 = textFabButton9;
        this.textTime = textTime;
        this.textViewNumber = textViewNumber;
        this.textViewNumberToRemember = textViewNumberToRemember;
        this.textViewNumberToWrite = textViewNumberToWrite;
        this.textViewSubTitle = textViewSubTitle;
        this.textViewSubtitle = textViewSubtitle;
        this.textViewWriteNumber = textViewWriteNumber;
        this.toolbarTestStartAlpha = toolbarTestStartAlpha;
    }

    /**
     * Expects the root view of activity_test_short_memory. It runs 33 id lookups in nesting order,
     * each guarded by a null check, plus one cast of the root. A null result at any depth skips
     * every inner block and falls through to the throw at the end. Only a fully successful pass
     * returns, so a partly bound instance never escapes.
     */
    public static ShortMemoryTestBinding bind(View view) {
        // The id variable is set before each lookup so that, when a lookup returns null, it still
        // holds the id that failed for the error message after the nested blocks.
        int id = R.id.floatingActionButton1;
        // If the returned view is not a FloatingActionButton, this cast throws ClassCastException,
        // not the missing-view error built at the end.
        FloatingActionButton floatingActionButton1 = (FloatingActionButton)ViewFinder.find(view, id);
        // A null here jumps straight to building the error message, with id still equal to
        // R.id.floatingActionButton1.
        if (floatingActionButton1 != null) {
            id = R.id.floatingActionButton10;
            FloatingActionButton floatingActionButton10 = (FloatingActionButton)ViewFinder.find(view, id);
            if (floatingActionButton10 != null) {
                id = R.id.floatingActionButton2;
                FloatingActionButton floatingActionButton2 = (FloatingActionButton)ViewFinder.find(view, id);
                if (floatingActionButton2 != null) {
                    id = R.id.floatingActionButton3;
                    FloatingActionButton floatingActionButton3 = (FloatingActionButton)ViewFinder.find(view, id);
                    if (floatingActionButton3 != null) {
                        id = R.id.floatingActionButton4;
                        FloatingActionButton floatingActionButton4 = (FloatingActionButton)ViewFinder.find(view, id);
                        if (floatingActionButton4 != null) {
                            id = R.id.floatingActionButton5;
                            FloatingActionButton floatingActionButton5 = (FloatingActionButton)ViewFinder.find(view, id);
                            if (floatingActionButton5 != null) {
                                id = R.id.floatingActionButton6;
                                FloatingActionButton floatingActionButton6 = (FloatingActionButton)ViewFinder.find(view, id);
                                if (floatingActionButton6 != null) {
                                    id = R.id.floatingActionButton7;
                                    FloatingActionButton floatingActionButton7 = (FloatingActionButton)ViewFinder.find(view, id);
                                    if (floatingActionButton7 != null) {
                                        id = R.id.floatingActionButton8;
                                        FloatingActionButton floatingActionButton8 = (FloatingActionButton)ViewFinder.find(view, id);
                                        if (floatingActionButton8 != null) {
                                            id = R.id.floatingActionButton9;
                                            FloatingActionButton floatingActionButton9 = (FloatingActionButton)ViewFinder.find(view, id);
                                            if (floatingActionButton9 != null) {
                                                // The first lookup after the ten buttons, all of
                                                // which have already been found by this point.
                                                id = R.id.guidelineHorizontalId;
                                                Guideline guidelineHorizontal = (Guideline)ViewFinder.find(view, id);
                                                if (guidelineHorizontal != null) {
                                                    id = R.id.guidelineVerticalId;
                                                    Guideline guidelineVertical = (Guideline)ViewFinder.find(view, id);
                                                    if (guidelineVertical != null) {
                                                        id = R.id.imageViewAnswerShortMemoryId;
                                                        ImageView imageViewAnswerShortMemory = (ImageView)ViewFinder.find(view, id);
                                                        if (imageViewAnswerShortMemory != null) {
                                                            id = R.id.imageViewBarId;
                                                            ImageView imageViewBar = (ImageView)ViewFinder.find(view, id);
                                                            if (imageViewBar != null) {
                                                                // The root is cast without an id lookup or a null
                                                                // check; a root that is not a ConstraintLayout
                                                                // throws ClassCastException here, after the first
                                                                // fourteen lookups have passed.
                                                                ConstraintLayout containerLayout = (ConstraintLayout)view;
                                                                // The labels are looked up in the same order as the
                                                                // constructor parameters, starting with 10 and then
                                                                // 1 through 9.
                                                                id = R.id.textFabButton10Id;
                                                                TextView textFabButton10 = (TextView)ViewFinder.find(view, id);
                                                                if (textFabButton10 != null) {
                                                                    id = R.id.textFabButton1Id;
                                                                    TextView textFabButton1 = (TextView)ViewFinder.find(view, id);
                                                                    if (textFabButton1 != null) {
                                                                        id = R.id.textFabButton2Id;
                                                                        TextView textFabButton2 = (TextView)ViewFinder.find(view, id);
                                                                        if (textFabButton2 != null) {
                                                                            id = R.id.textFabButton3Id;
                                                                            TextView textFabButton3 = (TextView)ViewFinder.find(view, id);
                                                                            if (textFabButton3 != null) {
                                                                                id = R.id.textFabButton4Id;
                                                                                TextView textFabButton4 = (TextView)ViewFinder.find(view, id);
                                                                                if (textFabButton4 != null) {
                                                                                    id = R.id.textFabButton5Id;
                                                                                    TextView textFabButton5 = (TextView)ViewFinder.find(view, id);
                                                                                    if (textFabButton5 != null) {
                                                                                        id = R.id.textFabButton6Id;
                                                                                        TextView textFabButton6 = (TextView)ViewFinder.find(view, id);
                                                                                        if (textFabButton6 != null) {
                                                                                            id = R.id.textFabButton7Id;
                                                                                            TextView textFabButton7 = (TextView)ViewFinder.find(view, id);
                                                                                            if (textFabButton7 != null) {
                                                                                                id = R.id.textFabButton8Id;
                                                                                                TextView textFabButton8 = (TextView)ViewFinder.find(view, id);
                                                                                                if (textFabButton8 != null) {
                                                                                                    id = R.id.textFabButton9Id;
                                                                                                    TextView textFabButton9 = (TextView)ViewFinder.find(view, id);
                                                                                                    if (textFabButton9 != null) {
                                                                                                        // If, for example, textTime is absent, id stays at
                                                                                                        // R.id.textTimeId and the message at the end names
                                                                                                        // that resource.
                                                                                                        id = R.id.textTimeId;
                                                                                                        TextView textTime = (TextView)ViewFinder.find(view, id);
                                                                                                        if (textTime != null) {
                                                                                                            id = R.id.textViewNumberId;
                                                                                                            TextView textViewNumber = (TextView)ViewFinder.find(view, id);
                                                                                                            if (textViewNumber != null) {
                                                                                                                id = R.id.textViewNumberToRememberId;
                                                                                                                TextView textViewNumberToRemember = (TextView)ViewFinder.find(view, id);
                                                                                                                if (textViewNumberToRemember != null) {
                                                                                                                    id = R.id.textViewNumberToWriteId;
                                                                                                                    TextView textViewNumberToWrite = (TextView)ViewFinder.find(view, id);
                                                                                                                    if (textViewNumberToWrite != null) {
                                                                                                                        // The next two lookups use ids that differ only in
                                                                                                                        // letter case; each result goes to the field whose
                                                                                                                        // name has the matching case.
                                                                                                                        id = R.id.textViewSubTitleId;
                                                                                                                        TextView textViewSubTitle = (TextView)ViewFinder.find(view, id);
                                                                                                                        if (textViewSubTitle != null) {
                                                                                                                            id = R.id.textViewSubtitleId;
                                                                                                                            TextView textViewSubtitle = (TextView)ViewFinder.find(view, id);
                                                                                                                            if (textViewSubtitle != null) {
                                                                                                                                id = R.id.textViewWriteNumberId;
                                                                                                                                TextView textViewWriteNumber = (TextView)ViewFinder.find(view, id);
                                                                                                                                if (textViewWriteNumber != null) {
                                                                                                                                    id = R.id.toolbarTestStartAlphaId;
                                                                                                                                    // Looked up as a plain View; ToolbarBinding.bind
                                                                                                                                    // performs the cast to Toolbar.
                                                                                                                                    View toolbarView = ViewFinder.find(view, id);
                                                                                                                                    if (toolbarView != null) {
                                                                                                                                        // The null check above means ToolbarBinding.bind
                                                                                                                                        // cannot throw its rootView error here, but its cast
                                                                                                                                        // fails if this view is not a Toolbar.
                                                                                                                                        ToolbarBinding toolbarTestStartAlpha = ToolbarBinding.bind(toolbarView);
                                                                                                                                        // containerLayout is passed twice, once as the
                                                                                                                                        // private root and once as the public
                                                                                                                                        // containerLayout field.
                                                                                                                                        return new ShortMemoryTestBinding(containerLayout, floatingActionButton1, floatingActionButton10, floatingActionButton2, floatingActionButton3, floatingActionButton4, floatingActionButton5, floatingActionButton6, floatingActionButton7, floatingActionButton8, floatingActionButton9, guidelineHorizontal, guidelineVertical, imageViewAnswerShortMemory, imageViewBar, containerLayout, textFabButton10, textFabButton1, textFabButton2, textFabButton3, textFabButton4, textFabButton5, textFabButton6, textFabButton7, textFabButton8, textFabButton9, textTime, textViewNumber, textViewNumberToRemember, textViewNumberToWrite, textViewSubTitle, textViewSubtitle, textViewWriteNumber, toolbarTestStartAlpha);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null, because every successful path returns at
        // the innermost level; id then holds that lookup's id.
        String resourceName = view.getResources().getResourceName(id);
        // The message joins a fixed prefix to the resource name in the package:type/entry form
        // that getResourceName returns.
        throw (new NullPointerException("Missing required view with ID: ".concat(resourceName)));
    }

    /**
     * With no parent, the inflater has nothing to resolve the root's layout attributes against,
     * and the view stays unattached.
     */
    public static ShortMemoryTestBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    public static ShortMemoryTestBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the inflater never attaches the view itself; the parent is used
        // only to supply layout parameters for the root.
        View view = inflater.inflate(R.layout.activity_test_short_memory, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }

        // Binding runs after the view has been attached, so a missing child throws while the view
        // is already inside the parent.
        return bind(view);
    }

    /**
     * Returns the same ConstraintLayout that the containerLayout field holds.
     */
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
