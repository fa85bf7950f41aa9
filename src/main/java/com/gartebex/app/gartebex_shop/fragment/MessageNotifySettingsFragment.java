/*
 * Shows the message-notification settings screen inside a SettingsActivity. It inflates and binds
 * five switches and a voice-choice row, and sets each switch from a stored boolean flag. Every
 * later toggle is then written back through ConfigTool. On Android O and later, the sound and
 * vibration switches also change the notification channel that NotificationTool returns for
 * "MESSAGE". The host activity is captured in onCreate and used by initView, so onCreate must run
 * before onCreateView.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.common.util.NotificationTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

public class MessageNotifySettingsFragment extends Fragment {
    /**
     * Host activity, set in onCreate. It is used for the header title and for pushing the
     * voice-choice fragment.
     */
    SettingsActivity activity;
    @BindView(R.id.voice_choose_door)
    LinearLayout voiceChooseDoor;
    @BindView(R.id.switch_sound)
    Switch switchSound;
    @BindView(R.id.switch_vibration)
    Switch switchVibration;
    @BindView(R.id.switch_sound_order)
    Switch switchSoundOrder;
    @BindView(R.id.switch_vibration_order)
    Switch switchVibrationOrder;
    @BindView(R.id.switch_loop_play)
    Switch switchLoopPlay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (SettingsActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_message_notify_settings, null);
        // Binding must follow inflation so the @BindView fields are set before initView uses
        // voiceChooseDoor.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        activity.setHeaderTitle(R.string.message_notify);
        voiceChooseDoor.setOnClickListener(v -> activity.addFragment(new OrderVoiceChooseFragment()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound switches exist when their stored state is applied.
        loadConfig();
    }

    private void loadConfig() {
        // A switch is only ever set to checked here; a false flag leaves it as inflated.
        if(ConfigTool.getBooleanProperty(getContext(), "sound")){
            switchSound.setChecked(true);
        }
        if(ConfigTool.getBooleanProperty(getContext(), "vibration")){
            switchVibration.setChecked(true);
        }
        if(ConfigTool.getBooleanProperty(getContext(), "sound__order")){
            switchSoundOrder.setChecked(true);
        }
        if(ConfigTool.getBooleanProperty(getContext(), "vibration_order")){
            switchVibrationOrder.setChecked(true);
        }
        if(ConfigTool.getBooleanProperty(getContext(), "loop_play")){
            switchLoopPlay.setChecked(true);
        }
        // Listeners are attached only after the setChecked calls above. Restoring state therefore
        // fires none of them, and neither rewrites config nor touches the channel.
        switchSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ConfigTool.setBooleanProperty(getContext(), "sound", isChecked);
            Map<String, Object> map = new HashMap<>();
            map.put("sound", isChecked);
            // Example: turning sound off saves false and passes {"sound": false}, so the MESSAGE
            // channel's sound is cleared. Turning it on saves true but leaves the channel
            // unchanged.
            setChannelConfig(NotificationTool.getChannel(getContext(), "MESSAGE"), map);
        });

        switchVibration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ConfigTool.setBooleanProperty(getContext(), "vibration", isChecked);
            // Below Android O only the flag is stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = ConfigTool.getNotificationManager(getContext());
                NotificationChannel mChannel = notificationManager.getNotificationChannel(NotificationTool.getChannel(getContext(), "MESSAGE"));
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(NotificationTool.getChannel(getContext(), "MESSAGE"));

                // Only an off toggle changes the channel; an on toggle re-submits both channel
                // objects unchanged.
                if (!isChecked){
                    mChannel.enableVibration(false);
                    notificationChannel.enableVibration(false);
                }
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.createNotificationChannel(mChannel);
            }
        });

        // This switch and the two below only persist their flags; no channel is changed for them
        // here.
        switchSoundOrder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ConfigTool.setBooleanProperty(getContext(), "sound__order", isChecked);
        });

        switchVibrationOrder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ConfigTool.setBooleanProperty(getContext(), "vibration_order", isChecked);
        });

        switchLoopPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ConfigTool.setBooleanProperty(getContext(), "loop_play", isChecked);
        });
    }

    /**
     * Fetches the existing channel by id and applies only false values for the "sound" and
     * "vibration" keys. True values and any other key are ignored, and the channel is then
     * re-submitted. The channel must already exist, since getNotificationChannel returns null for
     * an unknown id.
     */
    private void setChannelConfig(String channelId, Map<String, Object> mapConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = ConfigTool.getNotificationManager(getContext());
            NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);
            for (String key : mapConfig.keySet()) {
                switch (key) {
                    case "sound":
                        if (!(boolean)mapConfig.get(key)){
                            mChannel.setSound(null, null);
                        }
                        break;

                    case "vibration":
                        if (!(boolean)mapConfig.get(key)){
                            mChannel.enableVibration(false);
                        }
                        break;

                    default:
                        break;
                }
            }
            // Submitted once, after every key in the map has been applied.
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
