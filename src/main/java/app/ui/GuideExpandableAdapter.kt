/*
 * Feeds an ExpandableListView with string group headers and DataGuideAll child rows, and shows at
 * most 10 groups. Each group starts folded in groupFolded. getChildrenCount reads that flag to
 * show up to 3 children for a folded group and up to 10 otherwise, while the group at index 3
 * always gets the larger limit, a hidden arrow and an elapsed-time label on its children from
 * formatElapsedTime. The adapter never flips groupFolded itself: callers reach the live list
 * through getGroupFolded, and getVisibleChildCount reports whatever count the latest
 * getChildrenCount call stored. Both view builders reuse recycled rows through a ViewHolder kept
 * in each row's tag.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quavolio.commerce.R
import com.quavolio.commerce.data.DataGuideAll
import app.util.AppLog

/**
 * 목적 : 확장형 리스트뷰를 위한 어댑터 클래스
 * 입력 : 구성 컨텍스트, 그룹(부모), 차일드(자식) 리스트
 */
class GuideExpandableAdapter(context: Context, private var groupList: ArrayList<String>, private var childList: ArrayList<ArrayList<DataGuideAll>>) : BaseExpandableListAdapter() {


    /**
     * Caps both the number of groups from getGroupCount and the children shown for an unfolded
     * group or for group 3.
     */
    private val maxVisibleGroups = 10  // 최대 표시 개수
    /**
     * Child count shown for a folded group other than index 3: a folded group of 7 children shows
     * 3, and one of 2 shows 2.
     */
    private val foldedChildLimit = 3 //접혔을 때 아이템 갯수

    private var constinflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * One flag per group, index-aligned with groupList and filled with true in init, where true
     * means folded. groupList must not grow after construction, since a group index with no flag
     * here makes getChildrenCount and getGroupView throw IndexOutOfBoundsException.
     */
    private var groupFolded : ArrayList<Boolean> = ArrayList()
    /**
     * Shared scratch holder: each getChildView or getGroupView call points it at the holder of the
     * row being bound, so it is valid only within that call.
     */
    private var viewHolder: ViewHolder? = null




    /**
     * Overwritten by every getChildrenCount call, so it holds the count of whichever group was
     * queried last.
     */
    private var visibleChildCount= foldedChildLimit //보여지는 갯수

    init {
        for (n in 0 until groupList!!.size) {
            groupFolded.add(true)
        }
    }

    override fun getChild(groupPosition: Int, childPosition: Int): DataGuideAll {
        return childList[groupPosition][childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Child rows are inflated without a parent, and the holder kept in the view's tag holds the
     * title and date TextViews so that recycled rows skip findViewById.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        if (convertView == null) {
            viewHolder = ViewHolder()
            convertView = constinflater?.inflate(R.layout.item_guide_child, null)

            viewHolder!!.setChildText(convertView!!.findViewById<TextView>(R.id.tvChildName))
            viewHolder!!.setDateText(convertView!!.findViewById<TextView>(R.id.tvDate))




            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }


        AppLog.INSTANCE.logInfo("getChildView groupPosition:$groupPosition  childPosition:$childPosition")
        // Destructuring takes the first component of DataGuideAll as the title.
        val (title) = getChild(groupPosition, childPosition)



        viewHolder!!.getChildText()!!.text = title

        // A recycled row may still show a date from another child, so the label is hidden and
        // cleared before group 3 can turn it back on.
        viewHolder!!.getDateText()!!.visibility = View.GONE
        viewHolder!!.getDateText()!!.text = ""


        // 네 번째 그룹만 지난 시간을 표시
        if (groupPosition == 3) {
            val date = childList[groupPosition][childPosition].Date
            if (date != null) {
                viewHolder!!.getDateText()!!.text = formatElapsedTime(date)
                viewHolder!!.getDateText()!!.visibility = View.VISIBLE
            }
        }

        return convertView
    }


    /**
     * Worked cases: folded group 0 with 12 children gives 3, unfolded group 0 with 12 gives 10,
     * and group 3 with 5 gives 5 whatever its flag.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        AppLog.INSTANCE.logInfo("expandable getChildrenCount Collapse = $groupPosition/childSize:$visibleChildCount")
        val bool = groupFolded[groupPosition]
        val childSize = childList[groupPosition].size

        if (bool && groupPosition != 3) {
            if (childSize > foldedChildLimit) {
                visibleChildCount = foldedChildLimit
            } else {
                visibleChildCount = childSize
            }
        } else {
            if (childSize > maxVisibleGroups) {
                visibleChildCount = maxVisibleGroups
            } else {
                visibleChildCount = childSize
            }
        }
        return visibleChildCount
    }


    override fun getGroup(groupPosition: Int): String {
        return groupList[groupPosition]
    }

    /**
     * Groups past the tenth are never shown, though their children and flags still exist.
     */
    override fun getGroupCount(): Int {
        return if (groupList!!.size > maxVisibleGroups) {
            maxVisibleGroups
        } else {
            groupList!!.size
        }
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Group rows are inflated against parent with attachToRoot false, so the layout params from
     * the XML apply without adding the row to the list.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {

        var convertView = convertView

        if (convertView == null) {
            viewHolder = ViewHolder()
            convertView = constinflater?.inflate(R.layout.item_guide_parent, parent, false)

            viewHolder!!.setGroupText(convertView!!.findViewById<TextView>(R.id.tvName))
            viewHolder!!.setArrowImage(convertView.findViewById<ImageView>(R.id.category_list_selector))

            viewHolder!!.setTopDivider(convertView.findViewById<View>(R.id.top_divider))
            viewHolder!!.setBottomDivider(convertView.findViewById<View>(R.id.bot_divider))

            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }


        //첫번째 그룹은 구분선을 숨김
        if(groupPosition == 0){
            // A recycled header may have come from group 0, so both branches set the dividers
            // explicitly.
            viewHolder!!.getTopDivider()!!.visibility = View.GONE
            viewHolder!!.getBottomDivider()!!.visibility = View.GONE
        }else{
            viewHolder!!.getTopDivider()!!.visibility = View.VISIBLE
            viewHolder!!.getBottomDivider()!!.visibility = View.VISIBLE
        }



        // The arrow follows the adapter's folded flag, not the isExpanded value the list passes
        // in.
        if (groupFolded[groupPosition]) {
            viewHolder!!.getArrowImage()!!.setBackgroundResource(R.drawable.general_icon_arrow_down)
        } else {
            viewHolder!!.getArrowImage()!!.setBackgroundResource(R.drawable.general_icon_arrow_none)
        }

        // 네 번째 그룹은 화살표를 숨김
        if (groupPosition == 3) {
            viewHolder!!.getArrowImage()!!.visibility = View.GONE
        } else {
            viewHolder!!.getArrowImage()!!.visibility = View.VISIBLE
        }

        viewHolder!!.getGroupText()!!.text = getGroup(groupPosition)
        return convertView
    }



    inner class ViewHolder {

        private var topDivider: View? = null
        private var bottomDivider: View? = null


        private var childText: TextView? = null
        private var dateText: TextView? = null
        private var groupText: TextView? = null
        private var arrowImage : ImageView? = null


        fun getArrowImage(): ImageView? {
            return arrowImage
        }

        fun getChildText(): TextView? {
            return childText
        }



        fun getDateText(): TextView? {
            return dateText
        }


        fun getGroupText(): TextView? {
            return groupText
        }



        fun getTopDivider(): View? {
            return topDivider
        }

        fun getBottomDivider(): View? {
            return bottomDivider
        }


        fun setArrowImage(arrowImage: ImageView?){
            this.arrowImage = arrowImage
        }


        fun setChildText(childText : TextView?){
            this.childText = childText
        }

        fun setDateText(dateText : TextView?){
            this.dateText = dateText
        }

        fun setGroupText(groupText : TextView?){
            this.groupText = groupText
        }


        fun setTopDivider(topDivider : View?){
            this.topDivider = topDivider
        }

        fun setBottomDivider(bottomDivider : View?){
            this.bottomDivider = bottomDivider
        }
    }


    /**
     * Returns the adapter's own list, not a copy, so setting an entry changes what
     * getChildrenCount and getGroupView report on their next calls.
     */
    fun getGroupFolded(): ArrayList<Boolean> {
        return groupFolded
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Meaningful only right after getChildrenCount has run for the group of interest.
     */
    fun getVisibleChildCount(): Int {
        return visibleChildCount
    }





    // 밀리초 시각과 현재 시각의 차이를 "n분전", "n시간전", "어제", "n일전" 형태로 변환
    fun formatElapsedTime(timeMillis: String): String {

        // parseDouble accepts forms such as "1.5" that toLongOrNull rejects, so both checks lead
        // to an empty string for anything that is not a whole Long.
        if (!this.isNumeric(timeMillis)) {
            return ""
        }

        val curTime = System.currentTimeMillis()
        val endTime = timeMillis.toLongOrNull() ?: return ""
        // Past times give a negative count, and the abs calls below drop the sign, so 20 minutes
        // before or after now both read as 20분전.
        val elapedSec = ((endTime - curTime) / 1000.0).toInt()

        // When day is 0, hour and min reduce to abs(elapsedSec / 3600) and abs(elapsedSec / 60).
        // For example, elapsedSec -7300 gives day 0 and hour 2, which reads as 2시간전.
        val day = Math.abs(elapedSec / (60 * 60 * 24))
        val hour = Math.abs((elapedSec - day * (60 * 60 * 24)) / (60 * 60))
        val min = Math.abs((elapedSec - day * (60 * 60 * 24) - hour * (60 * 60)) / 60)
        val sec = Math.abs(elapedSec % 60)

        var result = ""

        // Example: elapsedSec -90000 gives day 1 and 어제, -200000 gives day 2 and 2일전, and -30
        // falls in this first branch.
        if (day == 0 && hour == 0 && min == 0) {
            // 1분 미만인 경우 1분전으로 보임.
            result = "1분전"
        } else if (day == 0 && hour == 0) {
            // 00시간 20분 03초 경우 20분전으로 보임.
            result = min.toString() + "분전"
        } else if (day == 0) {
            // 20시간 20분 03초 경우 20시간전
            result = hour.toString() + "시간전"
        } else if (day == 1) {
            // 1일 20분 03초 경우 어제로 보임.
            result = "어제"
        } else {
            // 2일 이상인 경우 00일전으로 보임
            result = day.toString() + "일전"
        }


        println(result)

        return result
    }

    /**
     * Any string that Double.parseDouble accepts counts, including decimals and exponent forms
     * such as "1e3".
     */
    fun isNumeric(str: String): Boolean {
        try {
            java.lang.Double.parseDouble(str)
        } catch (e: NumberFormatException) {
            return false
        }

        return true
    }
}
