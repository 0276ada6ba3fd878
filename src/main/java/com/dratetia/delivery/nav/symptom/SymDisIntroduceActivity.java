/*
 * Shows one cached Symptom's drug-type information in four collapsible sections: a synopsis, a
 * detail text, an effect text followed by one row per cure entry, and a list of mixed entries.
 * onCreate reads the Symptom, sets each section's first visibility, fills the texts and inflates
 * the rows, then hands every section header to onClick. onClick flips the tapped section between
 * shown and hidden. Only a mixed entry's title leads elsewhere, opening SymDrugListActivity for
 * that entry's code.
 */
package com.dratetia.delivery.nav.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.Symptom;
import com.dratetia.delivery.main.BaseActivity;
import com.dratetia.delivery.utils.ACache;
import com.dratetia.delivery.utils.HttpDoneListener;

import java.util.List;

public class SymDisIntroduceActivity extends BaseActivity implements HttpDoneListener, View.OnClickListener{

    @InjectView(R.id.layout_one_title)
    RelativeLayout layout_one_title;
    @InjectView(R.id.ic_dis_down)
    ImageView ic_dis_down;
    @InjectView(R.id.layout_one_line)
    View layout_one_line;
    @InjectView(R.id.sym_dis_content)
    TextView sym_dis_content;

    @InjectView(R.id.layout_two_title)
    RelativeLayout layout_two_title;
    @InjectView(R.id.ic_sym_of)
    ImageView ic_sym_of;
    @InjectView(R.id.layout_two_line)
    View layout_two_line;
    @InjectView(R.id.sym_of_content)
    TextView sym_of_content;

    @InjectView(R.id.layout_three_title)
    RelativeLayout layout_three_title;
    @InjectView(R.id.ic_sym_guidelines)
    ImageView ic_sym_guidelines;
    @InjectView(R.id.layout_three_line)
    View layout_three_line;
    @InjectView(R.id.layout_guidelines_content)
    LinearLayout layout_guidelines_content;
    @InjectView(R.id.sym_guidelines_content)
    TextView sym_guidelines_content;

    /**
     * Container of the fourth section; onCreate hides it when there are no mixed entries, while
     * onClick only toggles the views inside it.
     */
    @InjectView(R.id.layout_four)
    LinearLayout layout_four;
    @InjectView(R.id.layout_four_title)
    RelativeLayout layout_four_title;
    @InjectView(R.id.ic_sym_identify)
    ImageView ic_sym_identify;
    @InjectView(R.id.layout_four_line)
    View layout_four_line;
    @InjectView(R.id.layout_identify_content)
    LinearLayout layout_identify_content;
    @InjectView(R.id.sym_identify_content)
    TextView sym_identify_content;

    private Symptom mSymptom;

    @Override
    protected int setLayoutID() {
        return R.layout.sym_dis_introduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up by id here, so the layout named by setLayoutID must already be
        // showing; a missing id makes binding throw.
        ButterKnife.inject(this);
        // Reads whatever was cached under "symIntroduce", casts it to Symptom and uses it at once
        // for the toolbar title; its druginfoType supplies every text and list below.
        mSymptom = (Symptom) ACache.get(SymDisIntroduceActivity.this).getAsObject("symIntroduce");
        setToolbarTitle(mSymptom.getDruginfoType().getDrugType_name());
        // Starting state: sections one and two collapsed, section three showing its text, divider
        // and row container, and section four's header visible with its content collapsed. onClick
        // reads these states, so the first tap on each header inverts what is set here.
        sym_dis_content.setVisibility(View.GONE);
        layout_one_line.setVisibility(View.GONE);
        sym_of_content.setVisibility(View.GONE);
        layout_two_line.setVisibility(View.GONE);
        layout_guidelines_content.setVisibility(View.VISIBLE);
        layout_three_line.setVisibility(View.VISIBLE);
        sym_guidelines_content.setVisibility(View.VISIBLE);
        layout_four_title.setVisibility(View.VISIBLE);
        layout_four_line.setVisibility(View.GONE);
        sym_identify_content.setVisibility(View.GONE);
        layout_identify_content.setVisibility(View.GONE);

        sym_dis_content.setText(mSymptom.getDruginfoType().getDrugType_synopsis());
        sym_of_content.setText(mSymptom.getDruginfoType().getDrugType_detail());
        sym_guidelines_content.setText(mSymptom.getDruginfoType().getEffect());

        // Each cure entry becomes a bracketed title and content row in the third section's
        // container, in list order; inside the loop, mSymptom is the list item, shadowing the
        // field.
        List<Symptom> curetenetList = mSymptom.getDruginfoType().getCuretenetList();
        for(Symptom mSymptom : curetenetList){
            appendNewRow(mSymptom.getCure_title(),mSymptom.getCure_content());
        }

        // Outside the loop mSymptom is the field again, so this list comes from the cached
        // Symptom.
        List<Symptom> mixIllnessList = mSymptom.getDruginfoType().getMixIllnessList();
        // With no mixed entries the whole fourth section is hidden and the loop below adds
        // nothing; otherwise one row is added per entry.
        if(mixIllnessList.size() == 0){
            layout_four.setVisibility(View.GONE);
        }
        for(Symptom mSymptom : mixIllnessList){
            appendNewRowFive(mSymptom.getMix_code(),mSymptom.getMix_name(),mSymptom.getMix_detail());
        }

        // All four headers share this activity as listener; onClick tells them apart by view id.
        layout_one_title.setOnClickListener(this);
        layout_two_title.setOnClickListener(this);
        layout_three_title.setOnClickListener(this);
        layout_four_title.setOnClickListener(this);
    }

    /**
     * Adds one mixed entry to the fourth section's container, with its name as title and its
     * detail below. Tapping the title opens SymDrugListActivity with "typeCode" and "typeName"
     * extras unless the code is empty, in which case the title also loses its background.
     */
    private void appendNewRowFive(String mix_code, final String mix_name, String mix_detail) {
        // Final copies let the click listener below capture the code and the name.
        final String typeCode = mix_code;
        final String typeName = mix_name;
        // Inflated with no parent, so the item root's own layout parameters are not applied when
        // it is added to the container.
        View view = LayoutInflater.from(this).inflate(R.layout.sym_mix_item, null);
        TextView sym_mix_title = (TextView) view.findViewById(R.id.sym_mix_title);
        TextView sym_mix_text = (TextView) view.findViewById(R.id.sym_mix_text);

        // Only an exactly empty code counts as having no target; a null code does not match, keeps
        // the background and is passed on as the extra when tapped.
        if("".equals(mix_code)) {
            sym_mix_title.setBackgroundDrawable(null);
        }

        sym_mix_title.setText(mix_name);
        sym_mix_text.setText(mix_detail);

        layout_identify_content.addView(view);

        sym_mix_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"".equals(typeCode)) {
                    Intent intent = new Intent(SymDisIntroduceActivity.this, SymDrugListActivity.class);
                    intent.putExtra("typeCode", typeCode);
                    intent.putExtra("typeName", typeName);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Adds one cure entry to the third section's container, wrapping the title in brackets, so a
     * title "abc" shows as "【abc】".
     */
    private void appendNewRow(String cure_title, String cure_content) {
        View view = LayoutInflater.from(this).inflate(R.layout.sym_introduce_item, null);
        TextView sym_introduce_title = (TextView) view.findViewById(R.id.sym_introduce_title);
        TextView sym_introduce_text = (TextView) view.findViewById(R.id.sym_introduce_text);

        sym_introduce_title.setText("【"+cure_title+"】");
        sym_introduce_text.setText(cure_content);

        layout_guidelines_content.addView(view);
    }

    @Override
    public void requestFailed(String failedCode, String failedMessage, String action) {

    }

    @Override
    public void requestSuccess(Object obj, String action) {

    }

    @Override
    public void requestEmpty(String message, String action) {

    }

    /**
     * The first content view's visibility decides the tapped section's state: GONE means expand,
     * anything else collapse. The divider, the row container (sections three and four) and the
     * arrow icon are then set to match. Section three starts visible, so its first tap hides text,
     * divider and rows and shows the down arrow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_one_title:
                if(sym_dis_content.getVisibility() == View.GONE){
                    sym_dis_content.setVisibility(View.VISIBLE);
                    layout_one_line.setVisibility(View.VISIBLE);
                    ic_dis_down.setImageResource(R.mipmap.ic_arrow_up);
                }else{
                    sym_dis_content.setVisibility(View.GONE);
                    layout_one_line.setVisibility(View.GONE);
                    ic_dis_down.setImageResource(R.mipmap.ic_arrow_down);
                }
                break;
            case R.id.layout_two_title:
                if(sym_of_content.getVisibility() == View.GONE){
                    sym_of_content.setVisibility(View.VISIBLE);
                    layout_two_line.setVisibility(View.VISIBLE);
                    ic_sym_of.setImageResource(R.mipmap.ic_arrow_up);
                }else{
                    sym_of_content.setVisibility(View.GONE);
                    layout_two_line.setVisibility(View.GONE);
                    ic_sym_of.setImageResource(R.mipmap.ic_arrow_down);
                }
                break;
            case R.id.layout_three_title:
                if(sym_guidelines_content.getVisibility() == View.GONE){
                    sym_guidelines_content.setVisibility(View.VISIBLE);
                    layout_three_line.setVisibility(View.VISIBLE);
                    layout_guidelines_content.setVisibility(View.VISIBLE);
                    ic_sym_guidelines.setImageResource(R.mipmap.ic_arrow_up);
                }else{
                    sym_guidelines_content.setVisibility(View.GONE);
                    layout_three_line.setVisibility(View.GONE);
                    layout_guidelines_content.setVisibility(View.GONE);
                    ic_sym_guidelines.setImageResource(R.mipmap.ic_arrow_down);
                }
                break;
            case R.id.layout_four_title:
                if(sym_identify_content.getVisibility() == View.GONE){
                    sym_identify_content.setVisibility(View.VISIBLE);
                    layout_four_line.setVisibility(View.VISIBLE);
                    layout_identify_content.setVisibility(View.VISIBLE);
                    ic_sym_identify.setImageResource(R.mipmap.ic_arrow_up);
                }else{
                    sym_identify_content.setVisibility(View.GONE);
                    layout_four_line.setVisibility(View.GONE);
                    layout_identify_content.setVisibility(View.GONE);
                    ic_sym_identify.setImageResource(R.mipmap.ic_arrow_down);
                }
                break;
        }

    }
}
