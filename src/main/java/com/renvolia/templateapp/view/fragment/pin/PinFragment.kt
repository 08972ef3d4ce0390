/*
 * A PIN entry screen built in code as a single numeric password field capped at four characters.
 * Every edit is written to PinViewModel's password LiveData. The view model answers through
 * PinView: acceptance pops this fragment off the back stack, and rejection empties the field.
 */
package com.renvolia.templateapp.view.fragment.pin

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import pinlock.PinViewModel

/** The PIN lock: four digits; the right PIN lifts the lock, a wrong one clears the entry. */
class PinFragment : Fragment(), PinViewModel.PinView {

    private lateinit var input: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vm = ViewModelProvider(this)[PinViewModel::class.java]
        input = EditText(inflater.context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // LengthFilter cuts any typed or pasted text beyond four characters.
            filters = arrayOf(InputFilter.LengthFilter(4))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    vm.getPasswordLiveData().value = s?.toString()
                }
            })
        }
        // The view is assigned before attachView is called.
        vm.view = this
        vm.attachView()
        return input
    }

    override fun onAttached(presenter: PinViewModel) {}

    override fun onPinAccepted() {
        parentFragmentManager.popBackStack()
    }

    override fun onPinRejected() {
        // Setting null clears the field, which fires afterTextChanged and writes an empty string
        // to the password LiveData.
        input.text = null
    }
}
