/*
 * Keeps an in-memory set of experiment records that mirrors CacheDatabase and is shared across the
 * app's processes through package-scoped broadcasts. initialize registers the receiver, hands
 * buildExperimentJson to ConfigHub and loads the stored records. syncExperiments merges a fresh
 * list, saves it, broadcasts a reload and finishes enabled records that were dropped.
 * startExperimentsFor and finishExperiment only broadcast; the receiver then flips the flags and,
 * in the main process, writes them to the database. Every reader copies the set under its lock and
 * then works on the copy, but the copy holds the same entry objects, so flag changes reach the
 * shared set.
 */
package app.telemetry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.zenvenix.core.SdkFacade
import org.zenvenix.core.config.ConfigHub

/**
 * 实验中心类.
 */
object ExperimentCenter {
    /** 实验数据集合 */
    private val experiments: HashSet<CacheEntry2> = HashSet()

    /**
     * 获取实验数据.
     *
     * 返回的JSON字符串格式为:
     * `
     * [
     *   {"fid": XX, "lid": YY, "vid": ZZ},
     *   {"fid": X2, "lid": Y2, "vid": Z2}
     * ]
     * `
     * 没有符合条件的实验时返回 null.
     */
    private fun buildExperimentJson(): String? {
        // 获取实验数据副本
        val datasets = HashSet<CacheEntry2>()
        // Only the set is copied here; setting enabled on a copied entry also changes the entry in
        // the shared set.
        synchronized(this.experiments) {
            datasets += this.experiments
        }

        // 结束已开启且 isValid() 为 true 的实验
        datasets.filter { it.enabled && it.isValid() }.forEach { finishExperiment(it) }

        // 获取已开启且 isValid() 为 false 的实验
        datasets.filter { it.enabled && !it.isValid() }.run {
            // finishExperiment has already set enabled to false on the valid ones, so this filter
            // sees only entries that are still running. For example, with three enabled entries of
            // which one is valid, that one is finished and the JSON holds two objects.
            return if (isEmpty()) null else {
                val experiment = JSONArray()
                forEach {
                    JSONObject().apply {
                        put("fid", it.fid)
                        put("lid", it.lid)
                        put("vid", it.vid)
                    }.also { experiment.put(it) }
                }

                // 返回所有实验数据
                experiment.toString()
            }
        }
    }

    /**
     * 检查是否存在包含该标识且 isValid() 为 true 的实验.
     * @param feature 实验标识.
     */
    fun hasEnabledExperimentFor(feature: String): Boolean {
        val datasets = HashSet<CacheEntry2>()
        synchronized(ExperimentCenter.experiments) {
            datasets += ExperimentCenter.experiments
        }
        // This is a substring test on the tag, so a tag that merely contains the feature text also
        // matches.
        return datasets.any { it.tag.contains(feature) && it.isValid() }
    }

    /**
     * 更新实验数据.
     *
     * 只在非主进程中从本地重新读取实验数据.
     */
    fun reloadExperimentData() {
        // In the main process this call does nothing. Elsewhere the clear and the re-read share
        // one lock, so readers never see a half-filled set.
        if (!SdkFacade.isMainProcess()) {
            GlobalScope.launch(Dispatchers.IO) {
                synchronized(this@ExperimentCenter.experiments) {
                    this@ExperimentCenter.experiments.clear()
                    this@ExperimentCenter.experiments += CacheDatabase.readAll()
                }
            }
        }
    }

    /**
     * 开始实验.
     * @param feature 需要开始的实验标识.
     */
    fun startExperimentsFor(feature: String) {
        val datasets = HashSet<CacheEntry2>()
        synchronized(this@ExperimentCenter.experiments) {
            // 创建副本
            datasets += ExperimentCenter.experiments
        }

        val dataArray = ArrayList<CacheEntry2>()
        // Picks entries that are off, not valid and tagged with the feature. They are not enabled
        // here; that happens in onExperimentStart once the begin broadcast arrives.
        datasets.filterTo(dataArray) { !it.enabled && it.tag.contains(feature) && !it.isValid() }

        // 清除 pending 标志
        dataArray.forEach { it.pending = false }

        // 发送实验开始广播
        dataArray.forEach {
            val intent = Intent("action_experiment_begin")
            // Setting the package limits delivery to this app's own receivers.
            intent.setPackage(SdkFacade.getContext().packageName)
            intent.putExtra("ext_fid", it.fid)
            intent.putExtra("ext_lid", it.lid)
            intent.putExtra("ext_vid", it.vid)
            // A failed send is swallowed, so that experiment does not start, but the loop still
            // goes on to the rest.
            try {
                SdkFacade.getContext().sendBroadcast(intent)
            } catch (e: Throwable) {
                // 忽略
            }
        }
    }

    /** 初始化实验Flow */
    fun initialize() {
        val context = SdkFacade.getContext()

        // 注册实验广播
        val receiver = ExperimentMainProcessReceiver()
        val filter = IntentFilter("action_experiment_begin").apply {
            addAction("act_exper_data_reload")
            addAction("action_experiment_finish")
        }
        // RECEIVER_NOT_EXPORTED exists from API 33. With it, and below 33 with the app's
        // signature permission, other apps cannot send these actions to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter, context.packageName + ".permission.EXPERIMENT", null)
        }

        // 绑定实验到配置中心中
        ConfigHub.setInfoSource(this::buildExperimentJson)

        // 启动协程读取实验数据
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@ExperimentCenter.experiments) {
                // Unlike reloadExperimentData, this adds to the set without clearing it first.
                this@ExperimentCenter.experiments += CacheDatabase.readAll()
            }
        }
    }

    /**
     * 上报实验相关事件.
     * @param fid [String]? fid值.
     * @param lid [String]? lid值.
     * @param vid [String]? vid值.
     * @param action [String] 动作类型.
     */
    private fun reportExperimentEvent(fid: String?, lid: String?, vid: String?, action: String) {
        val expBundle = Bundle().apply {
            putString("action_s", action)
            putString("fid_s", fid)
            putString("lid_s", lid)
            putString("vid_s", vid)
        }
        SdkFacade.dispatchEvent(AppLog.eventName(), 84017269, expBundle)
    }

    /**
     * 同步实验数据.
     * @param newExperiments [ArrayList] 新数据.
     */
    fun syncExperiments(newExperiments: ArrayList<CacheEntry2>) {
        // 创建当前实验数据的副本
        val backup = HashSet<CacheEntry2>()
        // backup keeps the set as it was before the sync, so removed entries can be finished
        // later. oldExperiments is changed in place.
        val oldExperiments = HashSet<CacheEntry2>()
        synchronized(this.experiments) {
            backup += this.experiments
            oldExperiments += this.experiments
        }

        // 判断实验数量是否变化
        val areaChanged = oldExperiments.size != newExperiments.size

        // 旧数据中已不存在于新数据的实验
        val diffExperiments = oldExperiments.subtract(newExperiments)
        val canDeleteItems = diffExperiments.filter { it.enabled }
        // 是否有数据变化
        var needUpdate = oldExperiments.removeAll(diffExperiments) || areaChanged
        // 用新数据更新仍然存在的旧实验
        oldExperiments.forEach {
            // Each surviving old entry was matched by equality in subtract, so indexOf finds its
            // counterpart. The old object is kept and updated, so its enabled and pending flags
            // are preserved.
            val target = newExperiments[newExperiments.indexOf(it)]
            // 更新时间变化时取新数据的值
            val updateTimeNotEquals = if (it.updatedAt != target.updatedAt) {
                it.updatedAt = target.updatedAt
                true
            } else false

            // tag 变化时取新数据的值
            val tagNotEquals = if (it.tag != target.tag) {
                it.tag = target.tag
                true
            } else false

            // Any change to the update time or the tag marks the sync as changed.
            needUpdate = (updateTimeNotEquals || tagNotEquals) || needUpdate
        }

        // 只保留新增的实验
        newExperiments.removeAll(oldExperiments)

        // Only entries that were not already known remain here. Those with checksum 1 are turned
        // on at once and reported as begun.
        newExperiments.forEach { item ->
            if (item.checksum == 1) {
                // 置为开始
                item.enabled = true
                reportExperimentEvent(item.fid, item.lid, item.vid, "begin")
            }
        }

        // 合并新旧数据
        val added = oldExperiments.addAll(newExperiments) || needUpdate

        // The caller's list is overwritten with the merged set.
        newExperiments.clear()
        newExperiments += oldExperiments

        // pending is set only when the save succeeds; it marks an entry as stored in its current
        // state.
        if (CacheDatabase.saveAll(newExperiments)) {
            // 保存成功后设置 pending 标志
            newExperiments.forEach { it.pending = true }
        }

        // 通知重新读取实验数据
        if (added) {
            // Receivers in other processes re-read the database. In the main process the reload is
            // ignored.
            val intent = Intent("act_exper_data_reload")
            intent.setPackage(SdkFacade.getContext().packageName)
            try {
                SdkFacade.getContext().sendBroadcast(intent)
            } catch (e: Throwable) {
                // 忽略
            }

            // 结束已被移除的实验
            backup.subtract(oldExperiments).filter { it.enabled }.forEach { finishExperiment(it) }
        }

        // 保存最新的数据集合
        synchronized(this.experiments) {
            // The shared set is swapped only at the end, so readers see the old set until then.
            this.experiments.clear()
            this.experiments += oldExperiments
        }
    }

    /** 完成实验 */
    private fun finishExperiment(it: CacheEntry2) {
        // 置为禁用状态
        it.enabled = false
        // Only the flags of this process change here. The finish broadcast makes the receiver mark
        // the entry and, in the main process, remove it from the database.
        it.pending = false
        // 上报消息
        reportExperimentEvent(it.fid, it.lid, it.vid, "finish")
        // 发送实验结束广播
        val intent = Intent("action_experiment_finish")
        intent.setPackage(SdkFacade.getContext().packageName)
        intent.putExtra("ext_fid", it.fid)
        intent.putExtra("ext_lid", it.lid)
        intent.putExtra("ext_vid", it.vid)
        try {
            SdkFacade.getContext().sendBroadcast(intent)
        } catch (e: Throwable) {
            // 忽略
        }
    }

    /**
     * 实验开始时的逻辑.
     */
    fun onExperimentStart(fid: String?, lid: String?, vid: String?) {
        // A start with any missing id is ignored.
        if (null == fid || null == lid || null == vid) return
        val dataset = HashSet<CacheEntry2>()
        synchronized(this.experiments) {
            dataset += this.experiments
        }

        // 可用置位
        dataset.firstOrNull { !it.enabled && it.fid == fid && it.lid == lid && it.vid == vid }?.also {
            // Only the first matching entry that is off gets enabled. pending is cleared so the
            // main process will write it.
            it.pending = false
            // 可用置true
            it.enabled = true
        }

        // The database write and the begin event happen only in the main process. pending is set
        // on the IO thread, and only after updateAll succeeds.
        if (SdkFacade.isMainProcess()) {
            // 更新DB中未设置 pending 的已开启实验
            val experiments = dataset.filter { it.enabled && !it.pending }
            GlobalScope.launch(Dispatchers.IO) {
                if (CacheDatabase.updateAll(experiments, true)) {
                    // 更新成功后设置 pending 标志
                    experiments.forEach { it.pending = true }
                }
            }

            // 上报实验开始事件
            reportExperimentEvent(fid, lid, vid, "begin")
        }
    }

    /**
     * 获取实验Json数据
     */
    fun getExperimentJson(): String? = buildExperimentJson()

    /** 主进程广播处理. */
    class ExperimentMainProcessReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Routes the three actions registered in initialize; any other action is ignored.
            if (intent == null) return

            if ("action_experiment_begin" == intent.action) {
                val fid = intent.getStringExtra("ext_fid")
                val lid = intent.getStringExtra("ext_lid")
                val vid = intent.getStringExtra("ext_vid")
                onExperimentStart(fid, lid, vid)
            } else if ("act_exper_data_reload" == intent.action) {
                // Reload实验数据
                reloadExperimentData()
            } else if ("action_experiment_finish" == intent.action) {
                // 实验完成
                val fid = intent.getStringExtra("ext_fid")
                val lid = intent.getStringExtra("ext_lid")
                val vid = intent.getStringExtra("ext_vid")
                val datasets = HashSet<CacheEntry2>()
                synchronized(ExperimentCenter.experiments) {
                    datasets += experiments
                }
                // The entry is matched on all three ids and turned off in this process.
                val experiment = datasets.firstOrNull { it.fid == fid && it.lid == lid && it.vid == vid }?.also {
                    it.pending = false
                    it.enabled = false
                    StreamUtils.discard(it.tag)
                }
                // In the main process the stored row is first updated as off and then removed by
                // tag, in that order on the IO thread.
                if (experiment != null && SdkFacade.isMainProcess()) {
                    GlobalScope.launch(Dispatchers.IO) {
                        CacheDatabase.updateAll(listOf(experiment), false)
                        CacheDatabase.removeByTag(experiment.tag)
                    }
                }
            }
        }
    }
}
