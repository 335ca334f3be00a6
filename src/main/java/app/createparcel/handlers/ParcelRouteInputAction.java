/*
 * Copies the current text of one parcel-size input on a ParcelFormBinding into the matching setter
 * of the fragment's view model when invoked. The variants come in pairs that do the same thing: 0
 * and 1 handle weight, 2 and 3 length, 4 and 5 width, and 6 and every other value height. The view
 * model is looked up through the fragment at each call rather than held, and the action always
 * returns Unit.
 */
package app.createparcel.handlers;

import app.binding.ParcelFormBinding;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment;
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ParcelRouteInputAction implements Function0 {

    /**
     * Values above 7 or below 0 fall to the default, height branch.
     */
    public final int variant;
    /**
     * Asked for its view model on every invoke, so the action uses whatever view model the
     * fragment returns at that moment.
     */
    public final ParcelRoutFragment fragment;
    /**
     * Binding whose inputs supply the text; the text is read when the action runs, not when it is
     * built, so it reflects the latest user entry.
     */
    public final ParcelFormBinding form;

    public ParcelRouteInputAction(ParcelRoutFragment fragment, ParcelFormBinding form, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.form = form;
    }

    // Each variant pushes the text of one form input into the view model.
    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                ParcelRoutViewModel viewModel = fragment.getViewModel();
                // The input text is passed on as a String without parsing; any conversion is left
                // to the view model setter.
                String inputText = form.weightInput.getInputText();
                viewModel.setWeightText(inputText);
                return Unit.INSTANCE;
            }
            case 1: {
                ParcelRoutViewModel viewModel = fragment.getViewModel();
                String inputText = form.weightInput.getInputText();
                viewModel.setWeightText(inputText);
                return Unit.INSTANCE;
            }
            case 2: {
                ParcelRoutViewModel viewModel = fragment.getViewModel();
                String inputText = form.lengthInput.getInputText();
                viewModel.setLengthText(inputText);
                return Unit.INSTANCE;
            }
            case 3: {
                ParcelRoutViewModel viewModel = fragment.getViewModel();
                String inputText = form.lengthInput.getInputText();
                viewModel.setLengthText(inputText);
                return Unit.INSTANCE;
            }
            case 4: {
                ParcelRoutViewModel viewModel = fragment.getViewModel();
                String inputText = form.widthInput.getInputText();
                viewModel.setWidthText(inputText);
                return Unit.INSTANCE;
            }
            case 5: {
                ParcelRoutViewModel viewModel = fragment.getViewModel();
                String inputText = form.widthInput.getInputText();
                viewModel.setWidthText(inputText);
                return Unit.INSTANCE;
            }
            case 6: {
                ParcelRoutViewModel viewModel = fragment.getViewModel();
                String inputText = form.heightInput.getInputText();
                viewModel.setHeightText(inputText);
                return Unit.INSTANCE;
            }
            default: {
                ParcelRoutViewModel viewModel = fragment.getViewModel();
                String inputText = form.heightInput.getInputText();
                viewModel.setHeightText(inputText);
                return Unit.INSTANCE;
            }
        }
    }
}
