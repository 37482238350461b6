/*
 * Lists devices in a RecyclerView, showing one placeholder row when the list is empty; its text
 * depends on whether the conference component reports an authenticated user. Each device row is
 * drawn from two ConferenceViewModel values read at bind time, the pending device event request
 * and the sharing device id. An active share takes precedence over a pending request, which takes
 * precedence over the idle look, and this choice sets the name colour, icons, trailing button and
 * loading spinner. The device list is fixed at construction and cannot be replaced through this
 * adapter, and both the row and its trailing button report taps through the same callback.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.api.response.Device
import app.velrania.teamlink.viewmodel.ConferenceViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeviceAdapter(
    val context: Context, private val deviceList: List<Device>,
    private val vm: ConferenceViewModel, private val onItemClick: (Device) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Timestamps use the device's default locale and time zone, for example "2021-03-04 09:05".
     */
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    companion object {
        const val TYPE_ITEM = 1
        const val TYPE_EMPTY = 2
    }

    class EmptyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvEmpty: TextView = view.findViewById(R.id.tv_empty)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val ivType: ImageView = view.findViewById(R.id.iv_type)
        val tvType: TextView = view.findViewById(R.id.tv_type)
        val ivMore: ImageView = view.findViewById(R.id.iv_more)
        val loading: ProgressBar = view.findViewById(R.id.loading)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = if (viewType == TYPE_EMPTY) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_device_list_empty, parent, false)
            EmptyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
            ViewHolder(view)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return if (deviceList.isEmpty()) {
            1
        } else {
            deviceList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (deviceList.isEmpty()) {
            TYPE_EMPTY
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyViewHolder) {
            // The empty row distinguishes a signed-out user, who is asked to log in, from a
            // signed-in user who has no devices.
            if (vm.conferenceComponent.isAuthenticated()) {
                holder.tvEmpty.setText(R.string.noDeviceFound)
            } else {
                holder.tvEmpty.setText(R.string.loginToUseFeature)
            }
            return
        }

        if (holder is ViewHolder) {
            val device = deviceList[position]
            // The view model state is only sampled here, so rows show the request and share status
            // as of their last bind.
            val request = vm.deviceEventRequest.value
            val shareDeviceId = vm.sharingDeviceId
            val hasRequest: Boolean = request != null
            val hasShare: Boolean = shareDeviceId != null
            val isConnectingThis = request?.dstDeviceId == device.id
            val isShareThisDevice = shareDeviceId == device.id

            holder.tvName.text = device.deviceName
            val isMobile: Boolean
            val typeName: String
            // Type strings must match exactly in lower case; any other value gives an empty type
            // name and the desktop icon.
            when (device.deviceType) {
                "android" -> {
                    isMobile = true
                    typeName = context.getString(R.string.android)
                }

                "ios" -> {
                    isMobile = true
                    typeName = context.getString(R.string.ios)
                }

                "windows" -> {
                    isMobile = false
                    typeName = context.getString(R.string.windows)
                }

                "mac" -> {
                    isMobile = false
                    typeName = context.getString(R.string.mac)
                }

                "linux" -> {
                    isMobile = false
                    typeName = context.getString(R.string.linux)
                }

                else -> {
                    typeName = ""
                    isMobile = false
                }
            }

            // The subtitle is chosen in this order: sharing camera or screen on this device, then
            // connecting to it, then the creation time. An unknown type gives a subtitle that
            // starts with " • ".
            val subText: String = if (isShareThisDevice) {
                if (vm.sharingDeviceCamera) {
                    "$typeName • ${context.getString(R.string.sharingCamera)}"
                } else {
                    "$typeName • ${context.getString(R.string.sharingScreen)}"
                }
            } else {
                if (isConnectingThis) {
                    "$typeName • ${context.getString(app.velrania.teamlink.middleware.R.string.connecting)}"
                } else {
                    "$typeName • ${format.format(Date(device.createTimestamp ?: 0L))}"
                }
            }

            holder.tvType.text = subText

            // While any device is sharing, spinners are hidden on all rows; the sharing row gets
            // the highlight colour and a close icon, and the others are dimmed.
            if (hasShare) {
                holder.loading.visibility = View.GONE

                if (isShareThisDevice) {
                    holder.tvName.setTextColor(context.resources.getColor(R.color.blue_butterfly))
                    holder.ivMore.setImageResource(R.drawable.ic_close_white)
                    if (isMobile) {
                        holder.ivType.setImageResource(R.drawable.ic_device_mobile_2)
                    } else {
                        holder.ivType.setImageResource(R.drawable.ic_device_desktop_2)
                    }
                } else {
                    holder.tvName.setTextColor(context.resources.getColor(R.color.white_54))
                    holder.ivMore.setImageResource(R.drawable.ic_more_vert_white_2)
                    if (isMobile) {
                        holder.ivType.setImageResource(R.drawable.ic_device_mobile_3)
                    } else {
                        holder.ivType.setImageResource(R.drawable.ic_device_desktop_3)
                    }
                }
            } else if (hasRequest) {
                // During a pending request, only the target row shows the spinner and a close
                // icon, and the other rows are dimmed.
                if (isConnectingThis) {
                    holder.loading.visibility = View.VISIBLE
                    holder.tvName.setTextColor(context.resources.getColor(R.color.white))
                    holder.ivMore.setImageResource(R.drawable.ic_close_white)
                    if (isMobile) {
                        holder.ivType.setImageResource(R.drawable.ic_device_mobile)
                    } else {
                        holder.ivType.setImageResource(R.drawable.ic_device_desktop)
                    }
                } else {
                    holder.loading.visibility = View.GONE
                    holder.tvName.setTextColor(context.resources.getColor(R.color.white_54))
                    holder.ivMore.setImageResource(R.drawable.ic_more_vert_white_2)
                    if (isMobile) {
                        holder.ivType.setImageResource(R.drawable.ic_device_mobile_3)
                    } else {
                        holder.ivType.setImageResource(R.drawable.ic_device_desktop_3)
                    }
                }
            } else {
                // With neither a share nor a request, every row uses the plain white style.
                holder.loading.visibility = View.GONE
                holder.tvName.setTextColor(context.resources.getColor(R.color.white))
                holder.ivMore.setImageResource(R.drawable.ic_more_white)
                if (isMobile) {
                    holder.ivType.setImageResource(R.drawable.ic_device_mobile)
                } else {
                    holder.ivType.setImageResource(R.drawable.ic_device_desktop)
                }
            }

            // The trailing button and the whole row both pass the same device to onItemClick, so
            // the caller cannot tell which one was tapped.
            holder.ivMore.setOnClickListener {
                onItemClick(device)
            }

            holder.view.setOnClickListener {
                onItemClick(device)
            }
        }
    }
}
