package com.ai.vip.view

import com.ai.vip.bean.PageResult
import com.ai.vip.bean.VipOrder

/** Paged order list: refresh loads the first page, loadMore the next. */
interface OrderListView {
    fun refresh(onSuccess: (PageResult<VipOrder>) -> Unit, onError: (String) -> Unit)

    fun loadMore(onSuccess: (PageResult<VipOrder>) -> Unit, onError: (String) -> Unit)
}
