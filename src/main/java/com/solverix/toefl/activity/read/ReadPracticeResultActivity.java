/*
 * Shows the results of a finished reading practice and saves its scores. The test is identified by
 * the qid extra. On a background thread it rebuilds the user's answers if needed, loads each
 * question's content and score rows from the source database, marks each answer right or wrong,
 * and writes the totals back to the local exam tables. It then posts to the main thread to fill
 * the header, build a ViewPager of analysis fragments with colored tabs, wire the buttons, upload
 * unsynced exam info and show the guide. The fragments, titles, correctAnswers, answers and
 * indicatorColors lists are filled by the same index, so they must stay aligned with pager
 * positions.
 */
package com.solverix.toefl.activity.read;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.db.sourcedb.QuestionDocumentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewContentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewScoreDb;
import com.solverix.toefl.db.sourcedb.QuestionPageDb;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.fragment.read.ReadPracticeAnalyzeFragment;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.event.CollectEvent;
import com.solverix.toefl.model.net.AnswerSyncDto;
import com.solverix.toefl.model.net.CollectDto;
import com.solverix.toefl.model.net.NewsDetailDto;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.PreferenceUtil;
import com.solverix.toefl.utils.SpanUtils;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.view.GuideView;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 阅读练习结果(父)页面
 */

public class ReadPracticeResultActivity extends BaseActivity {
	/**
	 * Document type codes passed to getQuestionDocumentDb: ANALYZE selects per-page analysis text,
	 * while ORIGINAL and TRANSLATION select the whole passage.
	 */
	private static final int ANALYZE = 1,
			
			ORIGINAL = 3, TRANSLATION = 4;
	/**
	 * Content ids as strings, in the order getQuestionNewContent returned them. A pager position
	 * indexes this array to get the collectId sent to the server.
	 */
	private String[] contentsList;

	/**
	 * recLen is elapsed seconds taken from the intent. correctCount is only incremented inside
	 * getAnswerIndicatorColor, so it is final only after the scoring loop. questionCount is the
	 * number of pages, not the number of score rows.
	 */
	private int recLen, correctCount, questionCount;
	private String title, qId;
	@BindView(R.id.guideview)
	GuideView mGuideView;
	private TextView mCountTip, mTime, mOriginalTextView, mTranslationTextView,
			mAnalyzeTextView, mCollectTextView;
	private SmartTabLayout viewPagerTab;
	private ViewPager viewPager;

	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private List<String> titles = new ArrayList<String>();
	private List<String> correctAnswers = new ArrayList<String>();
	/**
	 * Selected-indicator color per tab, written at index i in the scoring loop and handed to the
	 * tab layout as a whole.
	 */
	private int[] indicatorColors = new int[14];
	/**
	 * The user's answer for each question position: taken from the intent, or rebuilt from the
	 * local answer table when getAnswerBySelf is true. An empty string means unanswered.
	 */
	private ArrayList<String> answers;

	/**
	 * Exam info rows queued for the sync upload; the only row this code adds is infoDb, when it is
	 * not yet synced.
	 */
	private List<ExamNewInfoDb> uploadDatas = new ArrayList<ExamNewInfoDb>();
	private boolean getAnswerBySelf;
	private ExamNewInfoDb infoDb;
	/**
	 * Collect state of the content on the current page. Both collect methods flip it before their
	 * request, and it is then settled by the server response.
	 */
	private boolean isCollect = false;// 是否收藏该页面

	private Unbinder mUnbinder;// 注解控制器

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_read_practice_result);
		// Binding needs the inflated layout, so it must follow setContentView; the Unbinder is
		// released in onDestroy.
		mUnbinder = ButterKnife.bind(this);
	}

	@Override
	protected void initializeView() {
		// The loading dialog stays up until the main-thread post at the end of initializeData
		// closes it.
		LodDialogClass.showLodDialog(activity);
		title = this.getIntent().getStringExtra("title");
		qId = this.getIntent().getStringExtra("qid");
		recLen = this.getIntent().getIntExtra("recLen", 0);
		answers = this.getIntent().getStringArrayListExtra("answers");
		getAnswerBySelf = this.getIntent().getBooleanExtra("getAnswerBySelf", false);
		infoDb = (ExamNewInfoDb) this.getIntent().getSerializableExtra("infoDb");
		// Integer.valueOf throws NumberFormatException if the qid extra is absent or not numeric.
		// The value is also stored in the shared Constans.Q_ID for other screens.
		Constans.Q_ID = Integer.valueOf(qId);
		
		initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mCountTip = (TextView) findViewById(R.id.activity_read_practice_result_countTip);
		mTime = (TextView) findViewById(R.id.activity_read_practice_result_time);
		mOriginalTextView = (TextView) findViewById(R.id.activity_read_practice_result_original);
		mTranslationTextView = (TextView) findViewById(R.id.activity_read_practice_result_translation);
		mAnalyzeTextView = (TextView) findViewById(R.id.activity_read_practice_result_analyze);
		mCollectTextView = (TextView) findViewById(R.id.activity_read_practice_result_collect);
		viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The unbinder is null only if setContentView never ran, so the check avoids a
		// NullPointerException on early destruction.
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
	}

	@Override
	protected void initializeData() {
		// 子线程异步执行耗时任务
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Rebuilds the answer list from storage instead of the intent, one entry per page
				// that has content; pages without content add nothing.
				if (getAnswerBySelf) {
					answers = new ArrayList<>(); // 去答案表中查询数据
					List<QuestionPageDb> qLists = SourceDbManager
							.getQuestionPageDb(activity, qId);
					for (int i = 0; i < qLists.size(); i++) {
						List<QuestionNewContentDb> contentDbs = SourceDbManager
								.getQuestionNewContent(activity, qLists.get(i).qpId);
						if (contentDbs.size() > 0) {
							// Lookup key for the stored answer. A positive sync_id is preferred
							// over the local id, the same as in the scoring loop below.
							ExamNewAnswerDb cacheDb = new ExamNewAnswerDb(
									Integer.valueOf(qId),
									infoDb.sync_id > 0 ? infoDb.sync_id : infoDb.id,
									contentDbs.get(0).id, 0,
									1, "");
							List<ExamNewAnswerDb> answerDbs = ToeflDbManager
									.getExamNewAnswerDb(activity, cacheDb);
							// A missing row or blank stored answer becomes "", which later shows
							// as unanswered (gray tab, not counted).
							if (answerDbs.size() > 0
									&& !TextUtils.isEmpty(answerDbs.get(0).answerContent)) {
								answers.add(answerDbs.get(0).answerContent);
							} else {
								answers.add("");
							}
						}
					}
				}
				// Collects the ids of every page of this test so all content rows can be fetched
				// in one query.
				List<QuestionPageDb> pageDbList = SourceDbManager.getQuestionPageDb(activity, qId);
				String[] pageList = new String[pageDbList.size()];
				for (int i = 0; i < pageDbList.size(); i++) {
					pageList[i] = String.valueOf(pageDbList.get(i).qpId);
				}

				List<QuestionNewContentDb> contentDbs = SourceDbManager
						.getQuestionNewContent(activity, pageList);

				contentsList = new String[contentDbs.size()];
				for (int i = 0; i < contentDbs.size(); i++) {
					contentsList[i] = String.valueOf(contentDbs.get(i).id);
				}

				List<QuestionNewScoreDb> scoreDbs = SourceDbManager
						.getQuestionNewScore(activity, contentsList);
				questionCount = pageDbList.size();
				// The index i is used at the same time into scoreDbs, contentDbs, pageDbList and
				// answers, so each of those lists must have at least as many entries as scoreDbs.
				for (int i = 0; i < scoreDbs.size(); i++) {
					String title = String.valueOf(i + 1);
					titles.add(title);
					int q_content_id = contentDbs.get(i).id;
					int editor_type = contentDbs.get(i).editor_type;

					QuestionNewScoreDb scoreDb = scoreDbs.get(i);
					correctAnswers.add(scoreDb.answer);
					fragments.add(new ReadPracticeAnalyzeFragment(pageDbList.get(i).qpId, q_content_id, answers.get(i), scoreDb.answer, editor_type));
					// This call also increments correctCount when the answer matches, so it must
					// run exactly once per question.
					indicatorColors[i] = getAnswerIndicatorColor(answers.get(i), scoreDb.answer);

					// Finds the stored answer row for this content under the same key as above. It
					// records isRight as 1 or 0 (case-insensitive match) and attaches the row to
					// infoDb.examNewAnswerList so the upload carries the answers.
					ExamNewAnswerDb cacheDb = new ExamNewAnswerDb(Integer.valueOf(qId),
							infoDb.sync_id > 0 ? infoDb.sync_id : infoDb.id, q_content_id, 0,
							1, "");
					List<ExamNewAnswerDb> answerDbs = ToeflDbManager.getExamNewAnswerDb(activity, cacheDb);
					if (answerDbs.size() > 0) {
						ExamNewAnswerDb cacheDb1 = answerDbs.get(0);
						cacheDb1.isRight = isRight(answers.get(i), scoreDb.answer) ? 1 : 0;
						ToeflDbManager.updateExamNewAnswerDb(activity, cacheDb1);
						if (null == infoDb.examNewAnswerList) {
							infoDb.examNewAnswerList = new ArrayList<>();
						}
						infoDb.examNewAnswerList.add(cacheDb1);
					}
				}
				// Only rows whose sync_flag is not 1 are queued for upload.
				if (null != infoDb) {
					if (infoDb.sync_flag != 1) {
						uploadDatas.add(infoDb);
					}
				}
				// Marks the exam as done and stores elapsed time, page count and the final
				// correctCount.
				infoDb.isDone = 1;
				infoDb.costTime = recLen;
				infoDb.question_num = questionCount;
				infoDb.right_num = correctCount;
				ToeflDbManager.updateExamNewInfoDb(activity, infoDb);
				// 获取耗时任务结果后在主线程中更新 UI
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						// Time is shown as minutes and seconds above 59 seconds. For example,
						// recLen 125 gives 125/60 = 2 minutes and 125%60 = 5 seconds. recLen 59 or
						// less shows seconds only.
						if (recLen > 59) {
							mTime.setText("总用时：" + recLen / 60 + "分"
									+ recLen % 60 + "秒");
						} else {
							mTime.setText("总用时：" + recLen + "秒");
						}
						// The correct count is drawn in the accent color, followed by the plain
						// "/questionCount" total, e.g. 7/10.
						mCountTip.setText(new SpanUtils()
								.append("答对：")
								.append(String.valueOf(correctCount))
								.setForegroundColor(
										getResources().getColor(
												R.color.color_008df2))
								.append("/"
										+ String.valueOf(questionCount))
								.create());
						viewPager.setAdapter(new ResultAdapter(
								getSupportFragmentManager()));
						// The custom tab provider styles each tab from ResultAdapter's correct and
						// empty checks, so tab looks follow the answers list.
						tabProvider = new ResultTabProvider(activity,
								R.layout.custom_practice_result_tab, R.id.custom_read_result_tab_text);
						viewPagerTab.setCustomTabView(tabProvider);
						viewPagerTab.setViewPager(viewPager);
						viewPagerTab.setSelectedIndicatorColors(indicatorColors);
						// Each page change asks the server for the collect state of that page's
						// content id.
						viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
							}

							@Override
							public void onPageSelected(int position) {
								isCollect(contentsList[position]);
							}

							@Override
							public void onPageScrollStateChanged(int state) {
							}
						});

						mOriginalTextView
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										IntentManager
												.startReadContentActivity(
														ReadPracticeResultActivity.this,
														title,
														getTextContent(ReadPracticeResultActivity.ORIGINAL),
														ReadContentActivity.ORIGINAL);
									}
								});
						mTranslationTextView
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										IntentManager
												.startReadContentActivity(
														ReadPracticeResultActivity.this,
														title,
														getTextContent(ReadPracticeResultActivity.TRANSLATION),
														ReadContentActivity.TRANSLATION);
									}
								});
						mAnalyzeTextView
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Analysis documents are keyed by a 1-based page name, so
										// the 0-based pager index is shifted by one.
										int index = viewPager.getCurrentItem() + 1;
										IntentManager
												.startReadContentActivity(
														ReadPracticeResultActivity.this,
														title,
														getAnalyzeContent(index),
														ReadContentActivity.ANALYZE);
									}
								});
						mCollectTextView
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// 点击收藏、取消
										doCollect();
									}
								});
						// Runs after infoDb has been updated and its answer list filled, so the
						// upload sends the scored data.
						uploadData();
						// 初始化收藏状态
						isCollect(contentsList[viewPager.getCurrentItem()]);
						LodDialogClass.closeLodDialog();
						// The guide is shown until this preference is set.
						if (PreferenceUtil.getPreference(activity).getBoolean(GuideView.GUIDE_TYPE + GuideView.ANSWER_RESULT_TYPE)) {
							mGuideView.setVisibility(View.GONE);
						} else {
							mGuideView.setGuideType(GuideView.ANSWER_RESULT_TYPE);
							mGuideView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Runs only when logged in and something is queued. It posts the queued exam info as one JSON
	 * message, with clientType 3 and both start and end time set to the current milliseconds plus
	 * one. On success it passes the same rows to updataExamNewAnswerDbs; on failure only the base
	 * callback runs.
	 */
	private void uploadData() {
		if (AccountUtil.isLogin(activity)) {
			if (uploadDatas.size() > 0) {
				RequestParams params = new UrlParams().getUrlParams();
				params.addFormDataPart("message",
						JSONObject.toJSONString(uploadDatas));
				params.addFormDataPart("clientType",
						"3");
				params.addFormDataPart("startTime",
						System.currentTimeMillis() + 1L);
				params.addFormDataPart("endTime",
						System.currentTimeMillis() + 1L);
				params.addFormDataPart("ifAppData", 0);
				Trace.e("loadData", UrlConstants.SYNC_TOEFL_EXAMS + "?" + params);
				HttpRequest.post(UrlConstants.SYNC_TOEFL_EXAMS, params,
						new BaseHttpRequestCallback<AnswerSyncDto>() {

							@Override
							protected void onSuccess(AnswerSyncDto answerSyncDto) {
								super.onSuccess(answerSyncDto);
								ToeflDbManager.updataExamNewAnswerDbs(
										activity, uploadDatas);
							}

							@Override
							public void onFailure(int errorCode, String msg) {
								super.onFailure(errorCode, msg);
							}
						});
			}
		}
	}

	/**
	 * Builds plain text for the original or translation view from the first stored document of the
	 * given type. It parses the HTML body with Jsoup and joins the text of each non-empty p
	 * element with a blank line. For example, "<p>A</p><p></p><p>B</p>" gives "A\n\nB". A missing
	 * or empty body returns "".
	 */
	private String getTextContent(int docType) {
		String body = "";
		List<QuestionDocumentDb> documentDbs = SourceDbManager
				.getQuestionDocumentDb(activity, qId, docType);
		if (documentDbs.size() > 0) {
			body = documentDbs.get(0).body;
		}
		String s = "";// 服务端返回的是html
		if (!TextUtils.isEmpty(body)) {
			Document doc = Jsoup.parse(body);
			Elements eles = doc.getElementsByTag("p");
			for (Element link : eles) {
				if (!TextUtils.isEmpty(link.text())) {
					if (!TextUtils.isEmpty(s)) {
						s += ("\n\n");
					}
					s += (link.text());
				}
			}
		}
		return s;
	}

	/**
	 * Fetches the analysis document for one page by a page name built from the index, e.g. index 2
	 * gives "第2页". The regex matches a literal backslash followed by r and replaces each with a
	 * blank line. With no matching document the body stays "" and "" is returned.
	 */
	private String getAnalyzeContent(int index) {
		String body = "";
		String pageName = "第" + index + "页";
		List<QuestionDocumentDb> documentDbs = SourceDbManager
				.getQuestionDocumentDb(activity, qId,
						ANALYZE, pageName);
		if (documentDbs.size() > 0) {
			body = documentDbs.get(0).body;
		}
		String s = body.replaceAll("\\\\r", "\n\n");
		return s;
	}

	/**
	 * Serves the fragments built in the scoring loop, one page per question, with titles "1", "2",
	 * and so on. It also answers the correct and empty checks the tab provider uses.
	 */
	public class ResultAdapter extends FragmentPagerAdapter {
		public ResultAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments != null ? fragments.get(position) : null;
		}

		@Override
		public int getCount() {
			return fragments != null ? fragments.size() : 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		/**
		 * Any exception thrown while the base class commits fragment transactions is caught and
		 * ignored, so it cannot crash the pager.
		 */
		@Override
		public void finishUpdate(ViewGroup container) {
			try {
				super.finishUpdate(container);
			} catch (Exception e) {
			}
		}

		/**
		 * Compares with case-sensitive equals against the stored correct answer. A null answer at
		 * this position throws NullPointerException.
		 */
		public Boolean getIsCorrect(int position) {
			return (answers.get(position)).equals(correctAnswers.get(position));
		}

		public Boolean getIsEmpty(int position) {
			return TextUtils.isEmpty(answers.get(position));
		}
	}

	/**
	 * Chooses the tab indicator color: gray for an empty answer, green for a case-insensitive
	 * match, otherwise red. As a side effect, a match increments correctCount.
	 */
	private int getAnswerIndicatorColor(String myAnswer, String correctAnswer) {
		int color;
		if (TextUtils.isEmpty(myAnswer)) {
			color = (getResources().getColor(R.color.color_b0b8bf));
		} else if (myAnswer.equalsIgnoreCase(correctAnswer)) {
			color = (getResources().getColor(R.color.color_00cd9a));
			correctCount++;
		} else {
			color = (getResources().getColor(R.color.color_ff829a));
		}

		return color;
	}

	/**
	 * Case-insensitive match, so "b" against "B" is right. myAnswer must not be null, or
	 * equalsIgnoreCase throws NullPointerException.
	 */
	private boolean isRight(String myAnswer, String correctAnswer) {
		boolean is_right = false;
		if (myAnswer.equalsIgnoreCase(correctAnswer)) {
			is_right = true;
		}
		return is_right;
	}

	private ResultTabProvider tabProvider;

	/**
	 * Builds each tab from a layout resource. It uses the text view with the given id, or the
	 * inflated view itself when that view is a TextView; an id of -1 skips that step. It then
	 * applies correct, empty or error colors and background. The correct check is tested first, so
	 * an empty correct answer paired with an empty user answer styles as correct.
	 */
	private class ResultTabProvider implements SmartTabLayout.TabProvider {

		private final LayoutInflater inflater;

		private final int tabViewLayoutId;

		private final int tabViewTextViewId;

		private ResultTabProvider(Context context, int layoutResId, int textViewId) {
			inflater = LayoutInflater.from(context);
			tabViewLayoutId = layoutResId;
			tabViewTextViewId = textViewId;
		}

		@Override
		public View createTabView(ViewGroup container, int position,
				PagerAdapter adapter) {
			View tabView = null;
			TextView tabTitleView = null;

			ResultAdapter resultAdapter = (ResultAdapter) adapter;

			if (tabViewLayoutId != -1) {
				tabView = inflater.inflate(tabViewLayoutId, container, false);
			}

			if (tabViewTextViewId != -1 && tabView != null) {
				tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
			}

			if (tabTitleView == null && TextView.class.isInstance(tabView)) {
				tabTitleView = (TextView) tabView;
			}

			if (tabTitleView != null) {

				if (resultAdapter.getIsCorrect(position))// 答案一样 既是正确答案
				{
					tabTitleView.setTextColor(getResources()
							.getColorStateList(R.color.correct_answer_tab_text));
					tabTitleView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.answer_correct));
				} else if (resultAdapter.getIsEmpty(position))// 答案内容为空
																// 既是未做答案
				{
					tabTitleView.setTextColor(getResources()
							.getColorStateList(R.color.empty_answer_tab_text));
					tabTitleView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.answer_empty));
				} else {
					tabTitleView.setTextColor(getResources()
							.getColorStateList(R.color.error_answer_tab_text));
					tabTitleView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.answer_error));
				}
				tabTitleView.setText(adapter.getPageTitle(position));
			}

			return tabView;
		}

	}

	/**
	 * 收藏查询
	 */
	private void isCollect(String contentId) {
		if (AccountUtil.isLogin(activity)) {
			isCollect = !isCollect;
			mCollectTextView.setText(isCollect ? "取消收藏" : "收藏");
			RequestParams params = new UrlParams().getUrlParams();
			params.addFormDataPart("collectId", contentId);
			params.addFormDataPart("collectType",
					"1");
			Trace.e("isCollect", UrlConstants.IS_COLLEC + "?" + params);
			HttpRequest.post(isCollect ? UrlConstants.IS_COLLEC : UrlConstants.IS_COLLEC,params, new BaseHttpRequestCallback<CollectDto>() {
						@Override
						public void onResponse(Response httpResponse,
								String response, Headers headers) {
							super.onResponse(httpResponse, response, headers);
							Trace.e("isCollect", response);
						}

						@Override
						protected void onSuccess(CollectDto resp) {
							super.onSuccess(resp);
							if (resp != null) {
								if (resp.result) {
									isCollect = resp.respObject.isCollect;
									mCollectTextView
											.setText(isCollect ? "取消收藏"
													: "收藏");
								}
							}
						}

						@Override
						public void onFailure(int errorCode, String msg) {
							super.onFailure(errorCode, msg);
							UIUtils.showToast(msg);
						}
					});
		}
	}

	/**
	 * When not logged in it opens the landing page, passing this class. Otherwise it flips the
	 * state, then posts the current page's content id to COLLECT or UN_COLLECT chosen by the new
	 * state. A true result shows a success toast and posts a CollectEvent on the default EventBus
	 * for other subscribers. A false result or a failure only shows a toast and leaves the flipped
	 * state in place.
	 */
	private void doCollect() {
		if (!AccountUtil.isLogin(activity))// 未登录
		{
			IntentManager.startLandingPageActivity(activity,
					ReadPracticeResultActivity.class);
		} else {
			isCollect = !isCollect;
			mCollectTextView.setText(isCollect ? "取消收藏"
					: "收藏");
			RequestParams params = new UrlParams().getUrlParams();
			params.addFormDataPart("collectId",
					contentsList[viewPager.getCurrentItem()]);// 收藏或者取消收藏的文章id
			params.addFormDataPart("collectType",
					1);
			Trace.e("doCollect", UrlConstants.COLLECT + "?" + params);
			HttpRequest.post(isCollect ? UrlConstants.COLLECT
					: UrlConstants.UN_COLLECT, params,
					new BaseHttpRequestCallback<NewsDetailDto>() {
						@Override
						public void onResponse(Response httpResponse,
								String response, Headers headers) {
							super.onResponse(httpResponse, response, headers);
							Trace.e("doCollect", response);
						}

						@Override
						protected void onSuccess(NewsDetailDto resp) {
							super.onSuccess(resp);
							if (resp != null) {
								if (resp.result) {
									UIUtils.showToast(isCollect ? "收藏成功"
											: "取消收藏成功");
									EventBus.getDefault().post(
											new CollectEvent());
								} else {
									UIUtils.showToast(isCollect ? "收藏失败"
											: "取消收藏失败");
								}
							}
						}

						@Override
						public void onFailure(int errorCode, String msg) {
							super.onFailure(errorCode, msg);
							UIUtils.showToast(msg);
						}
					});
		}
	}

}
