// Stand-in for BRVAH 3's BaseQuickAdapter: inflates one item layout, binds rows through convert, adds a header and item/child clicks.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

/**
 * Only a header is supported here; BRVAH 3's BaseQuickAdapter also has footers, an empty view,
 * load-more, long clicks and item animations, which this stub lacks.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()

    val childClickViewIds = LinkedHashSet<Int>()

    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnItemChildClickListener: OnItemChildClickListener? = null
    private var mHeaderLayout: LinearLayout? = null
    private var mRecyclerView: RecyclerView? = null

    val recyclerView: RecyclerView
        get() = checkNotNull(mRecyclerView) { "Please get it after onAttachedToRecyclerView()" }

    val context: Context
        get() = recyclerView.context

    protected abstract fun convert(holder: VH, item: T)

    fun hasHeaderLayout(): Boolean = mHeaderLayout != null

    private val headerLayoutCount: Int
        get() = if (hasHeaderLayout()) 1 else 0

    fun getItem(position: Int): T = data[position]

    fun setList(list: Collection<T>?) {
        val items = if (list === data) ArrayList(list) else list
        data.clear()
        if (items != null) data.addAll(items)
        notifyDataSetChanged()
    }

    fun setNewInstance(list: MutableList<T>?) {
        if (list === data) return
        data = list ?: arrayListOf()
        notifyDataSetChanged()
    }

    /**
     * Always appends the view to a vertical header; BRVAH 3's addHeaderView also takes an index
     * and an orientation.
     */
    fun addHeaderView(view: View): Int {
        val header = mHeaderLayout ?: LinearLayout(view.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mHeaderLayout = this
            notifyItemInserted(0)
        }
        header.addView(view)
        return header.childCount - 1
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        mOnItemChildClickListener = listener
    }

    override fun getItemCount(): Int = headerLayoutCount + data.size

    override fun getItemViewType(position: Int): Int =
        if (position < headerLayoutCount) HEADER_VIEW else super.getItemViewType(position - headerLayoutCount)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType == HEADER_VIEW) {
            val header = mHeaderLayout!!
            (header.parent as? ViewGroup)?.removeView(header)
            return BaseViewHolder(header) as VH
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        val holder = createBaseViewHolder(view)
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition - headerLayoutCount
            if (position >= 0) mOnItemClickListener?.onItemClick(this, v, position)
        }
        for (id in childClickViewIds) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition - headerLayoutCount
                if (position >= 0) mOnItemChildClickListener?.onItemChildClick(this, v, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == HEADER_VIEW) return
        convert(holder, getItem(position - headerLayoutCount))
    }

    /** A holder of the class the subclass names; a raw subclass gets a plain BaseViewHolder, as BRVAH 3 gives. */
    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH {
        var type: java.lang.reflect.Type? = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType && type.rawType == BaseQuickAdapter::class.java) {
                val arg = type.actualTypeArguments[1]
                val clazz = (if (arg is ParameterizedType) arg.rawType else arg) as? Class<*>
                if (clazz != null && BaseViewHolder::class.java.isAssignableFrom(clazz)) {
                    return clazz.getConstructor(View::class.java).newInstance(view) as VH
                }
                break
            }
            type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
        }
        return BaseViewHolder(view) as VH
    }

    companion object {
        const val HEADER_VIEW = 0x10000111
    }
}
