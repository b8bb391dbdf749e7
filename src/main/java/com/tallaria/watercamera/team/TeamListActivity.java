/*
 * Lists the stored teams and lets the user pick one as the default. The saved list feeds a
 * TeamAdapter, and the stored "default_team_id" preference decides which row starts marked. A tap
 * rewrites that preference, posts an EventStrings event that carries the new id as text, and
 * closes the screen, so any subscriber reacts while this activity finishes.
 */
package com.tallaria.watercamera.team;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.team.adapter.TeamAdapter;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.utils.DataSaveUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's teams (the stored list). Picking one makes it the default team and switches
 * MyTeamActivity to it through the "exchange_team_info" event.
 */
public class TeamListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        ((TextView) findViewById(R.id.tv_title)).setText("我的团队");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        List<Team> list = DataSaveUtils.getTeamList();
        // A missing stored list becomes an empty one, so the adapter and the loop below never see
        // null and the screen simply shows no rows.
        if (list == null) {
            list = new ArrayList<>();
        }
        // An effectively final copy is needed because the click lambda below reads it.
        List<Team> teams = list;
        TeamAdapter adapter = new TeamAdapter(teams);
        // 0L is the fallback when nothing is stored, and it marks a row only if some team really
        // has id 0.
        long current = SpUtils.getInstance().getLong("default_team_id", 0L);
        // Every matching row calls setCurrentPosition, so if ids repeat, the last match wins; if
        // none match, no position is set here.
        for (int i = 0; i < teams.size(); i++) {
            if (teams.get(i).getId() == current) {
                adapter.setCurrentPosition(i);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            adapter.setCurrentPosition(position);
            long id = teams.get(position).getId();
            SpUtils.getInstance().putLong("default_team_id", id);
            // The id travels as a string, so id 42 becomes "42". The preference is written first,
            // so a subscriber that reads it already sees the new value.
            EventBus.getDefault().post(new EventStrings("exchange_team_info", id + ""));
            finish();
        });
    }
}
