/*
 * Runs an automated connection test over BLE pens. A pull-to-refresh resets all state and starts a
 * scan, and BlePenScanner's scan callbacks add devices to the list adapter. When the scan
 * finishes, the first listed device is connected. Each FAIL or DISCOVERY status then schedules the
 * next device after a 10 s gate built with countDownCoroutines, while a separate one-second flow
 * updates the countdown label. index, countDownElapsed, countDownJob and the two device lists are
 * shared by the refresh listener, the connection callbacks and the countdown callbacks, and
 * lazyLoadData must register the scan listener before any scan.
 */
package com.vellarex.app.ui.fragment.drameren.scan

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanritix.blepen.helper.BleManagerHelper
import com.orhanobut.logger.Logger
import com.vellarex.app.R
import com.vellarex.app.data.model.bean.drameren.BleConnectStatus
import com.vellarex.app.data.model.enums.BleConnectStatusEnum
import com.vellarex.app.databinding.ConnectionTestFragmentBinding
import com.vellarex.app.ui.base.BaseFragment2
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.viewmodel.AppViewModels
import app.pen.listener.BleStatusListener
import app.pen.listener.PenScanListener
import app.data.prefs.BlePenScanner
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.clj.fastble.data.BleDevice
import com.kingja.loadsir.core.LoadService
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import me.hgj.jetpackmvvm.base.appContext
import app.utils.AppUtils.getDeviceName
import app.utils.AppUtils.setupWithNavController
import app.utils.AppUtils.showEmptyWithDefaults
import app.utils.AppUtils.showLoadingIn

class ConnectionTestFragment : BaseFragment2<ConnectionTestViewModel, ConnectionTestFragmentBinding>(), PenScanListener {

    /**
     * Position in the adapter's data of the device currently under test; it is reset to 0 on
     * refresh and when a scan finishes.
     */
    private var index: Int = INITIAL_INDEX

    /**
     * True from the first tick of a 10 s gate until that gate finishes; only inside that window
     * does a DISCONNECTED status count as an error.
     */
    private var countDownElapsed: Boolean = false

    /**
     * Only the gate job is kept, so a refresh can cancel it; a cancelled gate skips its onFinish
     * and cannot index into the new list.
     */
    private var countDownJob: Job? = null

    private val bleDeviceAdapter: BleDeviceAdapter = BleDeviceAdapter()

    private lateinit var loadsir: LoadService<Any>


    override fun onPause() {
        super.onPause()
    }

    override fun layoutId(): Int {
       return R.layout.connection_test_fragment
    }

    override fun initView(savedInstanceState: Bundle?) {

        val refreshLayout: SmartRefreshLayout = mDatabind.refreshLayout
        // The callback calls autoRefresh, which fires the refresh listener below and so starts a
        // scan.
        loadsir = refreshLayout.showLoadingIn({
            mDatabind.refreshLayout.autoRefresh()
        })

        val toolbar = mDatabind.toolbar
        setupWithNavController(toolbar)


        bleDeviceAdapter.setOnItemClickListener(object:RecyclerViewHolder.OnItemClickListener<Any?>{
            override fun onItemClick(itemView: View?, item: Any?, position: Int) {
                // A null item is ignored. A tap connects that device, but index is not moved to
                // its position, so any later chain continues from the old index.
                val device = item as BleDevice?
                if(device!=null){
                    connectBleDevice(device)
                }
            }
        })

        refreshLayout.setEnableLoadMore(false)

        refreshLayout.setOnRefreshListener(object:OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resets all test state before a new scan so that no earlier gate, error mark or
                // count carries over.
                failedDevices.clear()
                connectedDevices.clear()
                countDownJob?.cancel()
                countDownElapsed = false
                index = INITIAL_INDEX
                val bleManagerHelper = BleManagerHelper.getInstance()
                if (bleManagerHelper.isSupportBle) {
                    BlePenScanner.getInstance()!!
                    val activity = this@ConnectionTestFragment.activity
                    if (activity != null) {
                        BleManagerHelper.getInstance().openBleAndScan(activity)
                    }
                } else {
                    Toasty.warning(appContext, "当前设备不支持BLE蓝牙，请更换设备", Toast.LENGTH_SHORT, true).show()
                }
                // The adapter is emptied and then seeded with devices that are already connected,
                // so those rows come first and scanned devices are appended after them by
                // onScanning.
                bleDeviceAdapter.clear()
                this@ConnectionTestFragment.bleDeviceAdapter.errorDevices.clear()
                this@ConnectionTestFragment.bleDeviceAdapter.failDevices.clear()
                //添加已连接设备
                val connectedBleDevices:List<BleDevice>? = BleManagerHelper.getInstance().getAllConnectedDevice()
                connectedBleDevices?.let {
                    this@ConnectionTestFragment.bleDeviceAdapter.data.addAll(it)
                    this@ConnectionTestFragment.bleDeviceAdapter.notifyDataSetChanged()
                }
            }
        })
        refreshLayout.setRefreshHeader(MaterialHeader(refreshLayout.context))
        val recyclerView = mDatabind.recyclerView
        recyclerView.setAdapter(bleDeviceAdapter)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, LinearLayoutManager.VERTICAL))
    }



    /**
     * Returns the Job launched in lifecycleScope, so cancel() stops it. Values are produced on IO,
     * while onTick and onFinish run on Main. For example, with total = 1, onTick(1) runs almost at
     * once and onFinish runs about 10 s later.
     */
    fun countDownCoroutines(
        total: Int,
        onTick: (Int) -> Unit,
        onFinish: () -> Unit
    ): Job =
        flow {
            // Emits total down to 1, each followed by a 10 s delay, so n ticks take about n × 10
            // s. With total ≤ 0, onFinish runs at once. onFinish does not run if lifecycleScope
            // cancels the flow.
            for (x in total downTo 1) {
                emit(x) // 倒数值动态改变
                delay(10000)
            }
        }
            .flowOn(Dispatchers.IO)
            .onCompletion { cause -> if (cause == null) onFinish() }
            .onEach { onTick(it) }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)


    /**
     * Devices whose connection reached DISCOVERY; a device is removed again if it later counts as
     * an error.
     */
    private var connectedDevices: MutableList<BleDevice> = mutableListOf()
    /**
     * Devices that disconnected while countDownElapsed was true; they are logged when the run
     * ends. FAIL results go to the adapter's failDevices instead.
     */
    private var failedDevices: MutableList<BleDevice> = mutableListOf()

    /**
     * Connects one device and reacts to its status stream. The chain moves to the next device only
     * from the FAIL and DISCOVERY branches, so a device that is already connected ends the chain
     * at that point.
     */
    private fun connectBleDevice(bleDevice:BleDevice){
        // Stops the refresh spinner, since a tap can arrive while a refresh is still running.
        mDatabind.refreshLayout.finishRefresh()
        if(BleManagerHelper.getInstance().isConnected(bleDevice)){
            bleDeviceAdapter.stopLoading()
            // An already connected device is published as the shared userInfo value and announced
            // with the formatted string resource.
            AppViewModels.getAppViewModel().userInfo.value = bleDevice
            Toast.makeText(context, getString(2131886252, bleDevice.getDeviceName()), Toast.LENGTH_LONG).show()
        }else{
            val penScanner: BlePenScanner = BlePenScanner.getInstance()!!
            penScanner.connect2(bleDevice, object:BleStatusListener{
                override fun onConnectStatusChanged(state: BleConnectStatus?) {

                    // A null state throws here.
                    when(state!!.bleConnectState){
                        BleConnectStatusEnum.FAIL -> {
                            if(this@ConnectionTestFragment.isAdded){
                                Toast.makeText(this@ConnectionTestFragment.context, "连接蓝牙设备失败：${bleDevice.getDeviceName()}", Toast.LENGTH_LONG).show()
                            }
                            bleDeviceAdapter.failDevices.add(bleDevice)
                            bleDeviceAdapter.stopLoading()
                            connectNextDevice()
                        }
                        BleConnectStatusEnum.DISCONNECTED -> {
                            // Every disconnect is forwarded to the helper. It counts as an error
                            // only inside a gate window; outside one, for example during
                            // disconnectAllDevice at the end, it is ignored.
                            BleManagerHelper.getInstance().disconnectBleDevice(bleDevice)
                            if (countDownElapsed) {
                                bleDeviceAdapter.errorDevices.add(bleDevice)
                                bleDeviceAdapter.loadingDevice = null
                                bleDeviceAdapter.isLoading = false
                                bleDeviceAdapter.notifyDataSetChanged()
                                connectedDevices.remove(bleDevice)
                                failedDevices.add(bleDevice)
                            }
                            return
                        }
                        // DISCOVERY is treated as a successful connection.
                        BleConnectStatusEnum.DISCOVERY -> {
                            if(this@ConnectionTestFragment.isAdded){
                                val message = this@ConnectionTestFragment.getString(2131886252, bleDevice.getDeviceName())
                                Toasty.custom(
                                    appContext,
                                    message,
                                    AppCompatResources.getDrawable(appContext, R.drawable.ic_check_white_24dp),
                                    ContextCompat.getColor(appContext, R.color.successColor),
                                    ContextCompat.getColor(appContext, R.color.defaultTextColor),
                                    Toast.LENGTH_SHORT,
                                    true,
                                    true
                                ).show()
                            }
                            connectedDevices.add(bleDevice)
                            connectNextDevice()
                        }
                        // Marks the row as loading until a later status calls stopLoading or
                        // clears loadingDevice.
                        BleConnectStatusEnum.START -> {
                            bleDeviceAdapter.loadingDevice = bleDevice
                            bleDeviceAdapter.isLoading = true
                            bleDeviceAdapter.notifyDataSetChanged()
                        }

                        else->{
                            bleDeviceAdapter.stopLoading()
                        }


                    }

                }
            })
        }

    }

    /**
     * Schedules the next device, or finishes the run when index is on the last item. For example,
     * with 3 items, index 1 passes (1 < 2) and the test moves on to item 2; at index 2 the check
     * fails (2 < 2) and the final gate runs.
     */
    private fun connectNextDevice(){
        if (index < bleDeviceAdapter.itemCount - 1) {
            // 10 second countdown shown before the next device is connected
            flow {
                for (second in 10 downTo 1) {
                    emit(second)
                    delay(1000)
                }
            }
                .flowOn(Dispatchers.IO)
                .onCompletion { mDatabind.countDown.text = "下一个倒计时:10秒" }
                .onEach { mDatabind.countDown.text = "下一个倒计时:${it}秒" }
                .flowOn(Dispatchers.Main)
                .launchIn(lifecycleScope)
            // onTick opens the error window right away; about 10 s later onFinish closes it and
            // connects the next device.
            countDownJob = countDownCoroutines(1, {
                countDownElapsed = true
            }, {
                // index is increased before it is read, so data[index] is the next device.
                index++
                // error level log
                Logger.e("正在连接智慧笔：${(bleDeviceAdapter.data[index] as BleDevice).device.name}")
                countDownElapsed = false
                connectBleDevice(bleDeviceAdapter.data.get(index) as BleDevice)
            })
        }else{
            // The last gate has an empty onTick, so countDownElapsed stays false during the final
            // disconnect of all devices.
            countDownJob = countDownCoroutines(1, {
            }, {
                Toasty.warning(appContext, "测试完成", Toast.LENGTH_SHORT, true).show()
                BleManagerHelper.getInstance().disconnectAllDevice()
                bleDeviceAdapter.notifyDataSetChanged()
                Logger.e("=========全部测试完成===========")
                failedDevices.forEach{
                    Logger.e("异常设备:${it.device.name}")
                }
            })
        }

    }

    override fun lazyLoadData() {
        // The scanner calls back into this fragment for scan start, each found device and scan
        // end.
        BlePenScanner.getInstance()!!.scanListener = this
        // Shows the prompt until a scan starts or finds a device.
        loadsir.showEmptyWithDefaults( "自动化测试智慧笔","点击屏幕开始搜索智慧笔")
    }

    /**
     * The toast shows only when nothing was listed and the fragment is still attached. The chain
     * then starts at position 0, which may be a device that was already connected and added during
     * refresh.
     */
    override fun onScanFinished() {
        if (bleDeviceAdapter.itemCount == 0 && isAdded) {
            Toasty.warning(appContext, "搜不到智慧笔", Toast.LENGTH_SHORT, true).show()
        }
        mDatabind.refreshLayout.finishRefresh()
        if (bleDeviceAdapter.data.size > 0) {
            if(this.isAdded){
                index = INITIAL_INDEX
                connectBleDevice(bleDeviceAdapter.data[index] as BleDevice)
            }
        }
    }

    override fun onScanning(bleDevice: BleDevice) {
        // Appends the device and notifies only the new last position rather than the whole list.
        bleDeviceAdapter.data.add(bleDevice)
        bleDeviceAdapter.notifyItemInserted(bleDeviceAdapter.data.size-1)
        loadsir.showSuccess()
    }

    override fun onScanStarted() {
        // Replaces the empty prompt with the list as soon as scanning begins.
        loadsir.showSuccess()
    }

    companion object{
        private const val INITIAL_INDEX = 0
    }
}
