package com.renrofen.tml.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base of the TML activities: the content view is the layout given to the constructor, bound with
 * the binding class named by the second type argument; the activity's view model is the class
 * named by the first.
 */
abstract class TMLBaseComponentActivity<VM : ViewModel, B : ViewBinding>(
    @LayoutRes private val layoutId: Int
) : AppCompatActivity() {

    lateinit var binding: B
        private set

    private val typeArguments
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy {
        ViewModelProvider(this)[typeArguments[0] as Class<VM>]
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(this).inflate(layoutId, null)
        setContentView(root)
        val bindingClass = typeArguments[1] as Class<B>
        binding = bindingClass.getMethod("bind", android.view.View::class.java).invoke(null, root) as B
    }
}
