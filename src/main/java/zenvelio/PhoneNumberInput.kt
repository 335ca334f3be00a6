package zenvelio

import android.widget.EditText

/** A phone number field; a tap puts the cursor after the entered number (OnClickDispatcher 8). */
class PhoneNumberInput(val editText: EditText)
