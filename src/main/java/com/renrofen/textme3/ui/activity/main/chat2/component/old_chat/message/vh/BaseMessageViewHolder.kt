/*
 * Binds a chat message, given as a ChatItem or as a raw Message, into one bubble row of a
 * RecyclerView. It finds the row's child views once, at construction. bindData or setMessage then
 * fill in the text, sender, status and date, and set visibility and layout direction depending on
 * whether the message is outgoing. isOutgoingMessage and backgroundColor are state written during
 * binding and read by later steps (selection mode, contact, text color scheme, bubble shape), so
 * onBindData sets them before calling those steps. Selection state is kept here and reported to a
 * listener by adapter position, and long presses are posted on the app event bus.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.textme3.util.color.ColorUtils as ColorUtil
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.AbsoluteCornerSize
import com.renrofen.core.ui.color.ColorSet
import com.renrofen.features.contacts.ui.view.ContactAvatarView
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.event.LongPressEvent
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.ChatItem
import com.renrofen.textme3.util.ui.ViewUtils
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import theme.DarkMode
import timber.log.Timber

/**
 * This **abstract** class represents the *View component* of a view holder allocated to a **text message**.
 *
 * The methods for set up are basically to toggle view(s) on and off when needed. And to modify color(s)
 * when initialized.
 */
abstract class BaseMessageViewHolder(view: View) : RecyclerView.ViewHolder(view),
    ChatViewHolder {

    /* ========================================================================================
    * Properties
    * ======================================================================================== */

    private var isSelectionMode: Boolean = false
    /**
     * Flipped by toggleSelection and by the radio button's change listener; the listener reads the
     * new value to decide whether to add or remove this position.
     */
    private var isSelected: Boolean = false
    private var itemSelectedListener: ChatViewHolder.OnItemSelected? = null
    /**
     * Last accepted status ordinal; stays -1 until setStatus accepts a value, and out-of-range
     * values leave it unchanged.
     */
    private var messageStatus: Int = -1
    /**
     * Starts as white until setBackgroundColor stores the item's color; setColorScheme tests its
     * luminance and noCombo tints outgoing bubbles with it.
     */
    private var backgroundColor = Color.WHITE
    /**
     * Last text color chosen by setColorScheme; -1 until a background color has been set.
     */
    private var messageColor = -1
    private var isGroup: Boolean = false

    // each message we receive and show in a view holder
    // keeps an instance of that message for later use (related to text search)
    private var body: String? = null


    /**
     * Lookups ending in !! throw at construction if the inflated layout lacks that id; the
     * nullable ones (timestamp, status, constraint layout, status icon) are used only through ?.
     * calls.
     */
    private val avatarView = view.findViewById<ContactAvatarView>(R.id.chat_item_profile_picture)!!
    val messageView = view.findViewById<TextView>(R.id.chat_item_message_content)!!
    private val timestampView = view.findViewById<TextView>(R.id.chat_item_message_timestamp)
    private val statusView = view.findViewById<TextView>(R.id.chat_item_message_status)
    /**
     * Captured once from the layout so setStatus can restore the original color after a red status
     * was shown on a recycled row.
     */
    private val defaultStatusColors = statusView?.textColors
    private val selectionButton = view.findViewById<MaterialRadioButton>(R.id.chat_item_select_box)!!
    private val attachmentView = view.findViewById<FrameLayout>(R.id.chat_item_attachment_container)!!
    private val cardViewConstraintLayout = view.findViewById<ConstraintLayout>(R.id.chat_item_cardview_constraint_layout)
    private val background = view.findViewById<MaterialCardView>(R.id.chat_item_cardview)!!
    private val usernameView = view.findViewById<TextView>(R.id.chat_item_contact_name)!!
    private val statusIconView = view.findViewById<ImageView>(R.id.chat_item_status_icon)
    private val bottomGroup = view.findViewById<Group>(R.id.chat_item_bottom_group)!!

    /**
     * Null until setColorSet is called, which swaps a null argument for ColorSet.ofEmpty(), so
     * afterwards it is never null.
     */
    var colorSet: ColorSet? = null
        private set

    /* ========================================================================================
    * Implemented from ***ChatViewHolder***
    * ======================================================================================== */


    override fun isSelected(): Boolean = isSelected

    override fun setSelected(selectedValue: Boolean) {
        this.isSelected = selectedValue
    }

    /**
     * Mirrors the new value onto the button's selected state, which is separate from its checked
     * state.
     */
    override fun toggleSelection() {
        setSelected(!isSelected())
        Timber.d("toggleSelection: ${isSelected()}")
        selectionButton.isSelected = isSelected()
    }

    /**
     * Leaving selection mode hides the radio button and brings the avatar back only for incoming
     * messages.
     */
    override fun clear() {
        Timber.d("clear")
        setSelectionMode(false)
    }

    /**
     * Reads isOutgoingMessage, so it must run after that flag is set for the current item;
     * onBindData keeps this order.
     */
    override fun setSelectionMode(isSelectionMode: Boolean) {
        Timber.d("setSelectionMode: $isSelectionMode")
        this.isSelectionMode = isSelectionMode
        if (this.isSelectionMode) {
            selectionButton.visibility = View.VISIBLE
            avatarView.visibility = View.GONE
        } else {
            selectionButton.visibility = View.GONE
            if (!isOutgoingMessage) {
                avatarView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Outgoing rows hide the name and return early; incoming rows take name and avatar text from
     * the contact, and a null contact gives null text.
     */
    override fun setContact(contact: Contact?) {
        if (isOutgoingMessage) {
            usernameView.visibility = View.GONE
            return
        }

        usernameView?.text = contact?.getDisplayName(itemView.context)
        avatarView?.setName(contact?.getAvatarName(itemView.context))
    }

    override fun setStatus(statusValue: Int) {

        Timber.d("setStatus: $statusValue")
        // Valid statuses are ordinals of Message.MessageStatus, from 0 up to one less than the
        // number of values; a value equal to that number or a negative one is logged and ignored.
        val max = Message.MessageStatus.values().size - 1
        if (statusValue < 0 || statusValue > max) {
            Timber.w("Status: $statusValue is outside of acceptable parameters")
            return
        }

        var statusText = ""

        messageStatus = statusValue
        // Resetting the color first ensures a recycled row that last showed a red failure status
        // does not keep red for a normal status.
        statusView?.setTextColor(defaultStatusColors)

        // An in-range ordinal that matches none of these branches leaves statusText empty, so only
        // the separator is shown.
        if (statusValue == Message.MessageStatus.SENDING.ordinal) {
            statusText = itemView.context.resources.getString(com.renrofen.push.R.string.sending)
        } else if (statusValue == Message.MessageStatus.SENT.ordinal) {
            statusText = itemView.context.resources.getString(com.renrofen.push.R.string.sent)
        } else if (statusValue == Message.MessageStatus.RECEIVED.ordinal) {
            statusText = itemView.context.resources.getString(com.renrofen.push.R.string.delivered)
        } else if (statusValue == Message.MessageStatus.READ.ordinal) {
            statusText = itemView.context.resources.getString(com.renrofen.push.R.string.read)
        } else if (statusValue == Message.MessageStatus.TOO_LONG.ordinal) {
            // Red text is set only for these two statuses; other statuses restore the layout's
            // default color above.
            statusView?.setTextColor(ColorUtil.getColor(itemView.context, com.renrofen.push.R.color.red))
            statusText = itemView.context.resources.getString(com.renrofen.push.R.string.message_too_long)
        } else if (statusValue == Message.MessageStatus.FAILED.ordinal) {
            statusView?.setTextColor(ColorUtil.getColor(itemView.context, com.renrofen.push.R.color.red))
            statusText =  itemView.context.resources.getString(com.renrofen.push.R.string.resend)
        }

        Timber.d("status msg: $statusText")

        // The separator is placed by direction: an outgoing sent message shows "Sent - ", an
        // incoming one " - Sent" (using the localized text).
        statusText =
            if (isOutgoingMessage) "$statusText - "
            else " - $statusText"

        statusView?.text = statusText
    }

    override fun setTimeStamp(date: Date?) {
        Timber.d("setTimeStamp: $date")
        if (date != null) {
            // Uses the default locale's date-only style, so no time of day appears; a null date
            // leaves whatever text the view already had.
            val timeStamp = DateFormat.getDateInstance().format(date)
            timestampView?.text = timeStamp
        }
    }

    override fun setText(body: String?) {
        // Kept so setHighlighting can search the original text rather than the view's current
        // spans.
        this.body = body
        messageView?.text = body
    }

    override fun setMessageColor(messageViewColor: Int) {
        messageView.setTextColor(messageViewColor)
    }

    /**
     * The text color is recomputed after storing the color, because for outgoing bubbles the
     * contrast choice depends on this background.
     */
    override fun setBackgroundColor(backgroundViewColor: Int) {
        backgroundColor = backgroundViewColor
        background.setCardBackgroundColor(backgroundViewColor)

        setColorScheme(isOutgoingMessage, this.isDarkMode())

    }

    override fun setColorSet(colorSet: ColorSet?) {
        this.colorSet = colorSet ?: ColorSet.ofEmpty()
    }

    override fun setHighlighting(isHighlightEnabled: Boolean, query: String?) {
        Timber.d("setHighlighting")
        // Marks matches of the query inside the stored body and shows the result in the message
        // view.
        ViewUtils.highlightMatch(messageView, query, body)
    }

    override fun toggleLoadingAnimation() {
        Timber.d("toggleLoadingAnimation")
    }

    override fun setItemSelectedListener(listener: ChatViewHolder.OnItemSelected) {
        itemSelectedListener = listener
    }

    override fun isLoading(): Boolean = isLoading

    override fun setLoading(loadingValue: Boolean) {
        isLoading = loadingValue
    }

    override fun toggleCopyPaste(): String? {
        Timber.d("toggleCopyPaste")
        return null
    }

    /**
     * Luminance below 0.5 counts as dark; for example black (0.0) is dark and white (1.0) is not.
     */
    override fun isBackgroundColorDark(color: Int): Boolean {
        Timber.d("isBackgroundColorDark")
        return ColorUtils.calculateLuminance(color) < 0.5
    }

    /**
     * Direction comes from the default locale, not from the view's own layout direction.
     */
    override fun isDeviceRTL(): Boolean {
        val locale: Locale = Locale.getDefault()
        return TextUtils.getLayoutDirectionFromLocale(locale) === View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Outgoing bubbles count as right-to-left, which matches the RTL layout direction bind code
     * gives outgoing rows in left-to-right locales.
     */
    override fun isRTL(): Boolean {
        Timber.d("isRTL")
        return isOutgoingMessage
    }

    override fun onError(error: String?) {
        Timber.d("onError")
    }

    override fun release() {
        Timber.d("release")
    }

    /* ========================================================================================
    * Internal(s)
    * ======================================================================================== */

    init {
        // At construction the holder is not yet bound, so the logged position is
        // RecyclerView.NO_POSITION (-1).
        Timber.i("init @ $bindingAdapterPosition")
        initClickListeners()
        initSelectionButton()
    }

    private fun initClickListeners() {

        // Returning true consumes the long press, so no ordinary click is delivered after it.
        itemView.setOnLongClickListener {
            Timber.i("onLongClick: ${bindingAdapterPosition}")
            TextMe.getEventBus().post(LongPressEvent(bindingAdapterPosition))
            true
        }

        // A tap on the bubble shows or hides the sender name and the bottom info group.
        background.setOnClickListener {
            Timber.i("onClick: ${bindingAdapterPosition}")

            toggleExternalViews()

        }

    }

    /**
     * Whether the name is visible is the toggle state; hiding uses GONE for outgoing rows and
     * INVISIBLE for incoming ones, so incoming rows keep their space.
     */
    fun toggleExternalViews() {
        if(usernameView?.visibility == View.VISIBLE) {
            if (isOutgoingMessage) {
                usernameView.visibility = View.GONE
                bottomGroup?.visibility = View.GONE
            } else {
                usernameView.visibility = View.INVISIBLE
                bottomGroup?.visibility = View.INVISIBLE
            }
        } else {
            usernameView?.visibility = View.VISIBLE
            if (isOutgoingMessage){
                bottomGroup?.visibility = View.VISIBLE
            } else {
                bottomGroup?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * First bubble of a run: 16 px top padding, name shown, bottom info gone, avatar invisible but
     * still taking space, and three rounded corners.
     */
    fun comboStart(){
        itemView.setPadding(
            itemView.paddingLeft,
            16,
            itemView.paddingRight,
            itemView.paddingBottom
        )

        usernameView?.isVisible = true

        bottomGroup?.visibility = View.GONE

        avatarView?.isInvisible = true

        // Corners left unset keep the builder's default size of zero, so the bottom-left corner
        // stays square.
        val shape = ShapeAppearanceModel.Builder()
            .setTopLeftCornerSize(AbsoluteCornerSize(20f))
            .setTopRightCornerSize(AbsoluteCornerSize(20f))
            .setBottomRightCornerSize(AbsoluteCornerSize(20f))
            .build()

        val message = MaterialShapeDrawable(shape)
        message.setTint(
            getColor(com.renrofen.push.R.color.red_500)
        )

        background.background=message


    }

    /**
     * Middle bubble of a run: the name and bottom info are hidden and the avatar is kept invisible
     * so the bubbles stay aligned with the first one.
     */
    fun comboMid(){
        usernameView?.isVisible = false
        bottomGroup?.visibility = View.GONE

        avatarView?.isInvisible = true

    }

    /**
     * Last bubble of a run: the avatar becomes visible, and only the bottom corner on the side
     * away from the sender is rounded (bottom-left for outgoing, bottom-right for incoming).
     */
    fun comboEnd(){

        avatarView?.isVisible = true

        if(isOutgoingMessage){
        val shape = ShapeAppearanceModel.Builder()
            .setBottomLeftCornerSize(AbsoluteCornerSize(20f))
            .build()

        val message = MaterialShapeDrawable(shape)
        message.setTint(
            getColor(com.renrofen.push.R.color.green_500)
        )

        background.background=message

        }else{

            bottomGroup?.visibility = View.INVISIBLE

            val shape = ShapeAppearanceModel.Builder()
                .setBottomRightCornerSize(AbsoluteCornerSize(20f))
                .build()

            val message = MaterialShapeDrawable(shape)
            message.setTint(
                getColor(com.renrofen.push.R.color.green_500)
            )

            background.background=message

        }
    }

    /**
     * Standalone bubble: outgoing rounds every corner but bottom-right and uses the stored
     * background color, while incoming rounds every corner but bottom-left and uses the surface
     * color.
     */
    fun noCombo(){
        itemView.setPadding(
            itemView.paddingLeft,
            16,
            itemView.paddingRight,
            itemView.paddingBottom
        )

        if(isOutgoingMessage) {
            val shape = ShapeAppearanceModel.Builder()
                .setTopLeftCornerSize(AbsoluteCornerSize(20f))
                .setTopRightCornerSize(AbsoluteCornerSize(20f))
                .setBottomLeftCornerSize(AbsoluteCornerSize(20f))
                .build()

            val message = MaterialShapeDrawable(shape)

            // Relies on setBackgroundColor having stored the item's color earlier in onBindData;
            // otherwise the white default is used.
            message.setTint(backgroundColor)

            background.background = message
        }else{

            val shape = ShapeAppearanceModel.Builder()
                .setTopLeftCornerSize(AbsoluteCornerSize(20f))
                .setTopRightCornerSize(AbsoluteCornerSize(20f))
                .setBottomRightCornerSize(AbsoluteCornerSize(20f))
                .build()

            val message = MaterialShapeDrawable(shape)
            message.setTint(getColor(com.renrofen.push.R.color.colorSurface))

            background.background=message
            bottomGroup?.visibility = View.INVISIBLE
        }


    }



    /**
     * On any checked change, flips the stored selection and reports this position to the listener
     * as added or removed.
     */
    private fun initSelectionButton() {
        selectionButton.setOnCheckedChangeListener { button, isChecked ->
            Timber.d("isChecked: ${isChecked}")
            selectionButton.isSelected = !isSelected()
            setSelected(!isSelected())
            if (isSelected()) {
                itemSelectedListener?.addItem(bindingAdapterPosition)
            } else {
                itemSelectedListener?.removeItem(bindingAdapterPosition)
            }
        }
    }

    /**
     * Resolves the color resource against the current theme of the item's context.
     */
    @ColorInt
    private fun getColor(@ColorRes id: Int): Int {
        return ResourcesCompat.getColor(itemView.context.resources, id, itemView.context.theme)
    }

    private fun isDarkMode() : Boolean{
        return DarkMode.isEnabled(itemView.context)
    }

    /**
     * Outgoing text contrasts with the bubble color and incoming text follows dark mode; for
     * example, an outgoing bubble with a black background gets white_light text.
     */
    private fun setColorScheme(isMyMessage: Boolean, isDarkMode: Boolean){

        var color = -1

        if(isMyMessage){
            color = if(isBackgroundColorDark(backgroundColor)){
                getColor(com.renrofen.push.R.color.white_light)
            }else{
                getColor(com.renrofen.push.R.color.black_light)
            }
        }else{
            if(isDarkMode) {
                color = getColor(com.renrofen.push.R.color.white_light)
            }else{
                color = getColor(com.renrofen.push.R.color.black_light)
            }
        }

        messageColor = color

        setMessageColor(color)

    }

    /* ========================================================================================
    * Associate a view to the ChatItem
    * ======================================================================================== */

    lateinit var  data: ChatItem


    /**
     * Written by onBindData and setMessage, then read by most visibility and shape decisions.
     */
    private var isOutgoingMessage: Boolean = false
    private var isLoading: Boolean = false


    /* ========================================================================================
    * Helpers
    * ======================================================================================== */

    // Binds an entity to a view
    fun bindData(data: ChatItem) {
        // Kept so the bound item stays reachable after binding; reading it before the first
        // bindData throws, because it is lateinit.
        this.data = data

        this.onBindData(data)
    }

    private fun onBindData(item: ChatItem) {

        Timber.d("onBindData: $item")
        // These flags must be set first, because setSelectionMode, setContact, setStatus,
        // setColorScheme and setCombo all read them.
        isOutgoingMessage = item.isOutgoingMessage
        isGroup = item.isGroupChat

        setSelectionMode(item.isSelected)
        setText(item.message.body)
        setContact(item)
        setStatus(item.message.status)
        setTimeStamp(item.message.date)

        // Must come before setCombo, since noCombo tints outgoing bubbles with the stored
        // background color.
        setBackgroundColor(item.backgroundColor)

        // Outgoing rows in a left-to-right locale are flipped to RTL so they sit at the end;
        // attachments are forced to LTR in both outgoing cases so their content is not mirrored,
        // and the start padding is set to 16 px.
        if(item.isOutgoingMessage && isDeviceRTL()){
            attachmentView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            itemView.setPaddingRelative(16, itemView.paddingTop, itemView.paddingEnd, itemView.paddingBottom)
        } else if (item.isOutgoingMessage && !isDeviceRTL()){
            itemView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            attachmentView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            itemView.setPaddingRelative(16, itemView.paddingTop, itemView.paddingEnd, itemView.paddingBottom)
        } else if(!item.isOutgoingMessage && isDeviceRTL()){
            itemView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else if(!item.isOutgoingMessage && !isDeviceRTL()){
            itemView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        setCombo(item.combo)

    }

    // Group chats show avatar and name, own messages hide them, others show the sender
    private fun setContact(item: ChatItem) {
        // The group branch only makes the avatar and name visible and sets no text here; only the
        // last branch fills in the sender's name, avatar and border color.
        if (item.isGroupChat) {
            avatarView?.visibility = View.VISIBLE
            usernameView.visibility = View.VISIBLE
        } else if (item.isOutgoingMessage && !item.isGroupChat) {
            avatarView?.visibility = View.GONE
            usernameView.visibility = View.GONE
        } else {
            usernameView?.text = item.sender.displayName
            avatarView?.setName(item.sender.avatarName)
            setAvatar(uri = item.sender.avatarUrl)
            setAvatarBorderColor(item.sender.color)
        }
    }

    /**
     * Lays the message text out below the attachment and as wide as it: a width of 0 means match
     * constraints, with 8 px margins on every side.
     */
    fun constrainMsgToAttachment(){
        val params = ConstraintLayout.LayoutParams(
            0,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        val pad = 8

        params.setMargins(pad,pad,pad,pad)
        messageView.layoutParams = params

        val constraintSet = ConstraintSet()
        // Cloning keeps every existing constraint of the card layout, so only these three
        // connections change.
        constraintSet.clone(cardViewConstraintLayout)

        constraintSet.connect(
            messageView.id,
            ConstraintSet.START,
            attachmentView.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            messageView.id,
            ConstraintSet.END,
            attachmentView.id,
            ConstraintSet.END
        )
        constraintSet.connect(
            messageView.id,
            ConstraintSet.TOP,
            attachmentView.id,
            ConstraintSet.BOTTOM
        )

        constraintSet.applyTo(cardViewConstraintLayout)
    }

    /**
     * Binds from a raw Message instead of a ChatItem: call entries show "Call", a null status
     * becomes 0, and it sets no background color or combo shape.
     */
    override fun setMessage(message: Message?, isOutgoingMessage: Boolean, isGroup: Boolean) {

        this.isOutgoingMessage = isOutgoingMessage
        this.isGroup = isGroup

        if (message?.isCall == true) {
            setText("Call")
        } else {
            setText(message?.body)
        }
        setContact(message?.cachedSender)
        setStatus(message?.status ?: 0)
        setTimeStamp(message?.date)

        // Unlike onBindData, the outgoing cases also hide the bottom group and leave the padding
        // unchanged.
        if (isOutgoingMessage && isDeviceRTL()) {
            attachmentView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            bottomGroup.visibility = View.GONE
        } else if (isOutgoingMessage && !isDeviceRTL()) {
            itemView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            attachmentView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            bottomGroup.visibility = View.GONE
        } else if (!isOutgoingMessage && isDeviceRTL()) {
            itemView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else if (!isOutgoingMessage && !isDeviceRTL()) {
            itemView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

    }

    /**
     * A bitmap takes precedence over a uri; outgoing rows hide the avatar and load neither.
     */
    fun setAvatar(bitmap: Bitmap? = null, uri: String? = null){

        Timber.d("setAvatar")

        if (isOutgoingMessage) {
            avatarView.visibility = View.GONE
        } else {

            avatarView.visibility = View.VISIBLE
            if (bitmap != null)
                avatarView.setPicture(bitmap)
            else avatarView.setPicture(uri)
        }
    }

    fun setAvatarBorderColor(@ColorInt color: Int) {
        avatarView.setBorderColor(color)
    }

    /**
     * A combo of 1 starts a run, 2 continues one and 3 ends it; any other value, including 0,
     * draws a standalone bubble.
     */
    fun setCombo(combo: Int) {

        when (combo) {
            1 -> {
                comboStart()
            }
            2 -> {
                comboMid()
            }
            3 -> {
                comboEnd()
            }
            else -> {
                noCombo()
            }
        }
    }


    /* ========================================================================================
    * Companion
    * ======================================================================================== */

    companion object {



    }

}
