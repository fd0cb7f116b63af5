/*
 * An AppCompatButton with only the two-argument constructor, which lets it be inflated from XML.
 */
package com.wellatra.vipprivilege.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class AutoProtocolButton(
    context: Context,
    attrs: AttributeSet?
) : AppCompatButton(context, attrs)
